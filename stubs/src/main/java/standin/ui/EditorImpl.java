// Part of the host stand-in: an Editor showing its Document in a JTextArea.
package standin.ui;
import com.intellij.openapi.editor.*;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import javax.swing.JTextArea;
import javax.swing.event.*;
public class EditorImpl extends UserDataHolderBase implements Editor, CaretModel, DocumentListener {
  private final Document myDocument;
  private final Project myProject;
  private final JTextArea myArea;
  public EditorImpl(Document document, Project project, boolean viewer) {
    myDocument = document;
    myProject = project;
    myArea = new JTextArea(document.getText());
    myArea.setEditable(!viewer && document.isWritable());
    myArea.getDocument().addDocumentListener(this);
  }
  public void insertUpdate(DocumentEvent e) { myDocument.setText(myArea.getText()); }
  public void removeUpdate(DocumentEvent e) { myDocument.setText(myArea.getText()); }
  public void changedUpdate(DocumentEvent e) {}
  public Document getDocument() { return myDocument; }
  public JTextArea getComponent() { return myArea; }
  public JTextArea getContentComponent() { return myArea; }
  public Project getProject() { return myProject; }
  public CaretModel getCaretModel() { return this; }
  public boolean isViewer() { return !myArea.isEditable(); }
  public int getOffset() { return myArea.getCaretPosition(); }
  public void moveToOffset(int offset) { myArea.setCaretPosition(Math.max(0, Math.min(offset, myArea.getDocument().getLength()))); }
}
