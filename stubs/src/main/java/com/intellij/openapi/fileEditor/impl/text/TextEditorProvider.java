// Stand-in of the IDE's TextEditorProvider: the default editor over the file's Document.
package com.intellij.openapi.fileEditor.impl.text;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.project.*;
import com.intellij.openapi.vfs.VirtualFile;
import org.jdom.Element;
import standin.ui.TextEditorImpl;
public class TextEditorProvider implements FileEditorProvider, DumbAware {
  private static final TextEditorProvider ourInstance = new TextEditorProvider();
  public static TextEditorProvider getInstance() { return ourInstance; }
  public boolean accept(Project project, VirtualFile file) { return !file.isDirectory() && !file.getFileType().isBinary(); }
  public FileEditor createEditor(Project project, VirtualFile file) {
    var document = FileDocumentManager.getInstance().getDocument(file);
    if (document == null) throw new IllegalArgumentException("No document for " + file);
    return new TextEditorImpl(EditorFactory.getInstance().createEditor(document, project, file, false), file);
  }
  public FileEditorState readState(Element sourceElement, Project project, VirtualFile file) {
    Element caret = sourceElement.getChild("caret");
    return new TextEditorImpl.State(caret == null ? 0 : Integer.parseInt(caret.getAttributeValue("offset", "0")));
  }
  public void writeState(FileEditorState state, Project project, Element targetElement) {
    if (state instanceof TextEditorImpl.State s) targetElement.addContent(new Element("caret").setAttribute("offset", "" + s.offset()));
  }
  public String getEditorTypeId() { return "text-editor"; }
  public FileEditorPolicy getPolicy() { return FileEditorPolicy.NONE; }
}
