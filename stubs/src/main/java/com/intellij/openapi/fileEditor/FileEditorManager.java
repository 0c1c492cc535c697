// Stand-in of the IDE's FileEditorManager (see standin.ui.FileEditorManagerImpl).
package com.intellij.openapi.fileEditor;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
public abstract class FileEditorManager {
  public static FileEditorManager getInstance(Project project) { return project.getService(FileEditorManager.class); }
  public abstract FileEditor[] openFile(VirtualFile file, boolean focusEditor);
  public abstract boolean isFileOpen(VirtualFile file);
  public abstract void closeFile(VirtualFile file);
  public abstract VirtualFile[] getOpenFiles();
  public abstract FileEditor getSelectedEditor(VirtualFile file);
  public abstract FileEditor getSelectedEditor();
  public abstract FileEditor[] getSelectedEditors();
  public abstract Editor getSelectedTextEditor();
  public abstract FileEditor[] getAllEditors();
}
