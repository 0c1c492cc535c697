// Stand-in of the IDE's InsertionContext: where a chosen lookup element was inserted.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class InsertionContext {
  private final PsiFile myFile;
  private final Editor myEditor;
  private final Document myDocument;
  private final int myStartOffset;
  private int myTailOffset;

  public InsertionContext(PsiFile file, Editor editor, Document document, int startOffset, int tailOffset) {
    myFile = file;
    myEditor = editor;
    myDocument = document;
    myStartOffset = startOffset;
    myTailOffset = tailOffset;
  }

  public PsiFile getFile() { return myFile; }

  public Project getProject() { return myFile.getProject(); }

  public Editor getEditor() { return myEditor; }

  public Document getDocument() { return myDocument; }

  public int getStartOffset() { return myStartOffset; }

  public int getTailOffset() { return myTailOffset; }

  public void setTailOffset(int offset) { myTailOffset = offset; }
}
