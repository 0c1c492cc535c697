// Part of the host stand-in: the project's FileEditorManager. A file opens in the editors of the registered
// providers that accept it, after the text editor unless one of them hides the default editor.
package standin.ui;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileEditorManagerImpl extends FileEditorManager {
  private final Project myProject;
  private final Map<VirtualFile, FileEditor[]> myOpen = new LinkedHashMap<>();
  private VirtualFile mySelected;

  public FileEditorManagerImpl(Project project) { myProject = project; }

  @Override
  public synchronized FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
    FileEditor[] editors = myOpen.get(file);
    if (editors == null) {
      List<FileEditorProvider> providers = new ArrayList<>();
      boolean hideDefault = false;
      for (FileEditorProvider provider : FileEditorProvider.EP_FILE_EDITOR_PROVIDER.getExtensionList()) {
        if (!provider.accept(myProject, file)) continue;
        providers.add(provider);
        hideDefault |= provider.getPolicy() == FileEditorPolicy.HIDE_DEFAULT_EDITOR;
      }
      TextEditorProvider text = TextEditorProvider.getInstance();
      if (!hideDefault && text.accept(myProject, file)) providers.add(0, text);
      editors = providers.stream().map(p -> p.createEditor(myProject, file)).toArray(FileEditor[]::new);
      if (editors.length == 0) return editors;
      myOpen.put(file, editors);
    }
    mySelected = file;
    return editors;
  }

  @Override
  public synchronized boolean isFileOpen(VirtualFile file) { return myOpen.containsKey(file); }

  @Override
  public void closeFile(VirtualFile file) {
    FileEditor[] editors;
    synchronized (this) {
      editors = myOpen.remove(file);
      if (file.equals(mySelected)) mySelected = myOpen.keySet().stream().reduce((a, b) -> b).orElse(null);
    }
    if (editors != null) for (FileEditor editor : editors) Disposer.dispose(editor);
  }

  @Override
  public synchronized VirtualFile[] getOpenFiles() { return myOpen.keySet().toArray(VirtualFile[]::new); }

  @Override
  public synchronized FileEditor getSelectedEditor(VirtualFile file) {
    FileEditor[] editors = myOpen.get(file);
    return editors == null ? null : editors[0];
  }

  @Override
  public synchronized FileEditor getSelectedEditor() { return mySelected == null ? null : getSelectedEditor(mySelected); }

  @Override
  public FileEditor[] getSelectedEditors() {
    FileEditor editor = getSelectedEditor();
    return editor == null ? new FileEditor[0] : new FileEditor[]{editor};
  }

  @Override
  public Editor getSelectedTextEditor() { return getSelectedEditor() instanceof TextEditor t ? t.getEditor() : null; }

  @Override
  public synchronized FileEditor[] getAllEditors() { return myOpen.values().stream().flatMap(Arrays::stream).toArray(FileEditor[]::new); }
}
