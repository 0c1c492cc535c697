// Part of the host stand-in: an Editor over a Document in a JTextArea. Typing changes the document; a document
// changed elsewhere is shown again when the component is asked for.
package standin.ui;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EditorImpl extends UserDataHolderBase implements Editor, CaretModel {
  private final Document myDocument;
  private final Project myProject;
  private final boolean myViewer;
  private final JTextArea myArea = new JTextArea();
  private long myStamp = -1;
  private boolean mySyncing;

  public EditorImpl(Document document, Project project, boolean viewer) {
    myDocument = document;
    myProject = project;
    myViewer = viewer;
    myArea.setEditable(!viewer && document.isWritable());
    sync();
    myArea.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) { changed(); }

      @Override
      public void removeUpdate(DocumentEvent e) { changed(); }

      @Override
      public void changedUpdate(DocumentEvent e) {}
    });
  }

  private void changed() {
    if (mySyncing) return;
    myDocument.setText(myArea.getText());
    myStamp = myDocument.getModificationStamp();
  }

  private void sync() {
    if (myStamp == myDocument.getModificationStamp()) return;
    mySyncing = true;
    int caret = myArea.getCaretPosition();
    myArea.setText(myDocument.getText());
    myArea.setCaretPosition(Math.min(caret, myArea.getDocument().getLength()));
    mySyncing = false;
    myStamp = myDocument.getModificationStamp();
  }

  @Override
  public Document getDocument() { return myDocument; }

  @Override
  public JTextArea getComponent() {
    sync();
    return myArea;
  }

  @Override
  public JTextArea getContentComponent() { return getComponent(); }

  @Override
  public Project getProject() { return myProject; }

  @Override
  public CaretModel getCaretModel() { return this; }

  @Override
  public boolean isViewer() { return myViewer; }

  @Override
  public int getOffset() { return myArea.getCaretPosition(); }

  @Override
  public void moveToOffset(int offset) {
    sync();
    myArea.setCaretPosition(Math.max(0, Math.min(offset, myArea.getDocument().getLength())));
  }
}
