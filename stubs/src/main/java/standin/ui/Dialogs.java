// Part of the host stand-in: plays dialogs headless. The handler gets each dialog that is shown; a dialog that it
// leaves open is cancelled.
package standin.ui;

import com.intellij.openapi.ui.DialogWrapper;

import java.lang.reflect.Method;
import java.util.function.Consumer;

public final class Dialogs {
  public static volatile Consumer<DialogWrapper> handler = d -> {};

  private Dialogs() {}

  /** Presses OK the way the dialog's OK button does. */
  public static void ok(DialogWrapper dialog) {
    try {
      Method m = DialogWrapper.class.getDeclaredMethod("doOKAction");
      m.setAccessible(true);
      m.invoke(dialog);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
