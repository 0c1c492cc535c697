// Stand-in of the IDE's CompletionParameters: the element at the caret in a copy of the file with a dummy identifier.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class CompletionParameters {
  private final PsiElement myPosition;
  private final PsiFile myOriginalFile;
  private final CompletionType myType;
  private final int myOffset;
  private final Editor myEditor;

  public CompletionParameters(PsiElement position, PsiFile originalFile, CompletionType type, int offset, Editor editor) {
    myPosition = position;
    myOriginalFile = originalFile;
    myType = type;
    myOffset = offset;
    myEditor = editor;
  }

  public PsiElement getPosition() { return myPosition; }

  public PsiFile getOriginalFile() { return myOriginalFile; }

  public PsiElement getOriginalPosition() { return myOriginalFile.findElementAt(myOffset); }

  public CompletionType getCompletionType() { return myType; }

  public int getOffset() { return myOffset; }

  public Editor getEditor() { return myEditor; }
}
