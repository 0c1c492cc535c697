// Stand-in of the IDE's FileEditor.
package com.intellij.openapi.fileEditor;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;
import javax.swing.JComponent;
import java.beans.PropertyChangeListener;
public interface FileEditor extends UserDataHolder, Disposable {
  JComponent getComponent();
  default JComponent getPreferredFocusedComponent() { return getComponent(); }
  String getName();
  default void setState(FileEditorState state) {}
  default boolean isModified() { return false; }
  default boolean isValid() { return true; }
  default void addPropertyChangeListener(PropertyChangeListener listener) {}
  default void removePropertyChangeListener(PropertyChangeListener listener) {}
  /**
   * Always null in this stub; the IDE's default reads the editor's FILE_KEY user data.
   */
  default VirtualFile getFile() { return null; }
}
