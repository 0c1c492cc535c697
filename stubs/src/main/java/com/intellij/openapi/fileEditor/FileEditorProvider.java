// Stand-in of the IDE's FileEditorProvider.
package com.intellij.openapi.fileEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jdom.Element;
public interface FileEditorProvider {
  boolean accept(Project project, VirtualFile file);
  FileEditor createEditor(Project project, VirtualFile file);
  FileEditorState readState(Element sourceElement, Project project, VirtualFile file);
  void writeState(FileEditorState state, Project project, Element targetElement);
  String getEditorTypeId();
  FileEditorPolicy getPolicy();
}
