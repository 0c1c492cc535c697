// Stand-in of the IDE's EditorFactory.
package com.intellij.openapi.editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import standin.ui.EditorImpl;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
public class EditorFactory {
  private static final EditorFactory ourInstance = new EditorFactory();
  private final List<Editor> myEditors = new CopyOnWriteArrayList<>();
  public static EditorFactory getInstance() { return ourInstance; }
  public Editor createEditor(Document document, Project project, VirtualFile file, boolean isViewer) {
    Editor editor = new EditorImpl(document, project, isViewer);
    myEditors.add(editor);
    return editor;
  }
  public Editor createEditor(Document document, Project project) { return createEditor(document, project, (VirtualFile)null, false); }
  public Editor createViewer(Document document, Project project) { return createEditor(document, project, (VirtualFile)null, true); }
  public void releaseEditor(Editor editor) {
    if (!myEditors.remove(editor)) throw new IllegalStateException("Editor already released");
  }
}
