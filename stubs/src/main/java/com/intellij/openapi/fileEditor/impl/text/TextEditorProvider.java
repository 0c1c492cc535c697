// Stand-in of the IDE's TextEditorProvider: the default text editor of a file over its Document; its state is the
// caret offset, kept as <caret offset=".."/>.
package com.intellij.openapi.fileEditor.impl.text;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jdom.Element;
import standin.ui.TextEditorImpl;

public class TextEditorProvider implements FileEditorProvider, DumbAware {
  private static final TextEditorProvider ourInstance = new TextEditorProvider();

  public static TextEditorProvider getInstance() { return ourInstance; }

  @Override
  public boolean accept(Project project, VirtualFile file) { return !file.isDirectory() && !file.getFileType().isBinary(); }

  @Override
  public FileEditor createEditor(Project project, VirtualFile file) {
    Document document = FileDocumentManager.getInstance().getDocument(file);
    if (document == null) throw new IllegalArgumentException("No document for " + file);
    return new TextEditorImpl(project, file, document);
  }

  @Override
  public FileEditorState readState(Element sourceElement, Project project, VirtualFile file) {
    Element caret = sourceElement.getChild("caret");
    return new TextEditorImpl.State(caret == null ? 0 : Integer.parseInt(caret.getAttributeValue("offset", "0")));
  }

  @Override
  public void writeState(FileEditorState state, Project project, Element targetElement) {
    if (state instanceof TextEditorImpl.State s) {
      targetElement.addContent(new Element("caret").setAttribute("offset", String.valueOf(s.offset())));
    }
  }

  @Override
  public String getEditorTypeId() { return "text-editor"; }

  @Override
  public FileEditorPolicy getPolicy() { return FileEditorPolicy.NONE; }
}
