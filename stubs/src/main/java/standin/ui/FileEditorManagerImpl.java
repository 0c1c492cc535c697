// Part of the host stand-in: the project's FileEditorManager over the registered editor providers.
package standin.ui;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.*;
import java.util.stream.Stream;
public class FileEditorManagerImpl extends FileEditorManager {
  private final Project myProject;
  private final Map<VirtualFile, FileEditor[]> myOpen = new LinkedHashMap<>();
  private VirtualFile mySelected;
  public FileEditorManagerImpl(Project project) { myProject = project; }
  public synchronized FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
    if (!myOpen.containsKey(file)) {
      List<FileEditorProvider> providers = new ArrayList<>(List.of(TextEditorProvider.getInstance()));
      for (FileEditorProvider p : FileEditorProvider.EP_FILE_EDITOR_PROVIDER.getExtensionList()) {
        if (p.accept(myProject, file)) providers.add(p);
        if (p.accept(myProject, file) && p.getPolicy() == FileEditorPolicy.HIDE_DEFAULT_EDITOR) providers.remove(TextEditorProvider.getInstance());
      }
      providers.removeIf(p -> !p.accept(myProject, file));
      if (providers.isEmpty()) return new FileEditor[0];
      myOpen.put(file, providers.stream().map(p -> p.createEditor(myProject, file)).toArray(FileEditor[]::new));
    }
    mySelected = file;
    return myOpen.get(file);
  }
  public synchronized boolean isFileOpen(VirtualFile file) { return myOpen.containsKey(file); }
  public void closeFile(VirtualFile file) {
    FileEditor[] editors;
    synchronized (this) {
      editors = myOpen.remove(file);
      if (file.equals(mySelected)) mySelected = myOpen.keySet().stream().reduce((a, b) -> b).orElse(null);
    }
    for (FileEditor e : editors == null ? new FileEditor[0] : editors) Disposer.dispose(e);
  }
  public synchronized VirtualFile[] getOpenFiles() { return myOpen.keySet().toArray(VirtualFile[]::new); }
  public synchronized FileEditor getSelectedEditor(VirtualFile file) { return myOpen.containsKey(file) ? myOpen.get(file)[0] : null; }
  public synchronized FileEditor getSelectedEditor() { return mySelected == null ? null : getSelectedEditor(mySelected); }
  public FileEditor[] getSelectedEditors() { return Stream.ofNullable(getSelectedEditor()).toArray(FileEditor[]::new); }
  public Editor getSelectedTextEditor() { return getSelectedEditor() instanceof TextEditor t ? t.getEditor() : null; }
  public synchronized FileEditor[] getAllEditors() { return myOpen.values().stream().flatMap(Arrays::stream).toArray(FileEditor[]::new); }
}
