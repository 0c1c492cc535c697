// Part of the host stand-in: plays an action the way the IDE does (update, then actionPerformed if enabled),
// and makes toolbar buttons and popup menus of actions.
package standin.ui;

import com.intellij.openapi.actionSystem.*;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import java.util.function.Supplier;

public final class Actions {
  private Actions() {}

  /** Updates the action and, when enabled and visible, performs it; gives the updated presentation. */
  public static Presentation perform(AnAction action, String place, DataContext context) {
    AnActionEvent e = AnActionEvent.createFromAnAction(action, null, place, context);
    action.update(e);
    if (e.getPresentation().isEnabledAndVisible()) action.actionPerformed(e);
    return e.getPresentation();
  }

  public static Presentation update(AnAction action, String place, DataContext context) {
    AnActionEvent e = AnActionEvent.createFromAnAction(action, null, place, context);
    action.update(e);
    return e.getPresentation();
  }

  public static JButton button(AnAction action, String place, Supplier<DataContext> context) {
    JButton button = new JButton();
    refresh(button, action, place, context.get());
    button.addActionListener(ev -> {
      perform(action, place, context.get());
      refresh(button, action, place, context.get());
    });
    return button;
  }

  public static void refresh(AbstractButton button, AnAction action, String place, DataContext context) {
    Presentation p = update(action, place, context);
    button.setText(p.getText());
    button.setToolTipText(p.getDescription() != null ? p.getDescription() : p.getText());
    button.setIcon(p.getIcon());
    button.setEnabled(p.isEnabled());
    button.setVisible(p.isVisible());
  }
}
