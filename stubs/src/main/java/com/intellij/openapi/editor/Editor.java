// Stand-in of the IDE's Editor (see standin.ui.EditorImpl).
package com.intellij.openapi.editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import javax.swing.JComponent;
public interface Editor extends UserDataHolder {
  Document getDocument();
  JComponent getComponent();
  JComponent getContentComponent();
  Project getProject();
  CaretModel getCaretModel();
  boolean isViewer();
}
