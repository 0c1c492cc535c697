// Part of the host stand-in: plays actions, dialogs, popups and notifications headless.
package standin.ui;
import com.intellij.notification.Notification;
import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.popup.ListPopup;
import com.intellij.ui.awt.RelativePoint;
import standin.Extensions;
import javax.swing.*;
import java.awt.*;
import java.lang.reflect.Method;
import java.util.List;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.*;
public final class Actions {
  /** Gets each dialog shown headless; a dialog it leaves open is cancelled. */
  public static volatile Consumer<DialogWrapper> dialogHandler = d -> {};
  public static final List<Notification> NOTIFIED = new CopyOnWriteArrayList<>();
  public static volatile Consumer<Notification> notificationListener = n -> {};
  /** The popup shown last while headless. */
  public static volatile Popup popup;
  public static Presentation update(AnAction action, String place, DataContext context) {
    AnActionEvent e = AnActionEvent.createFromAnAction(action, null, place, context);
    action.update(e);
    return e.getPresentation();
  }
  /** Updates the action and performs it if enabled and visible; gives the presentation. */
  public static Presentation perform(AnAction action, String place, DataContext context) {
    AnActionEvent e = AnActionEvent.createFromAnAction(action, null, place, context);
    action.update(e);
    if (e.getPresentation().isEnabledAndVisible()) action.actionPerformed(e);
    return e.getPresentation();
  }
  public static JButton button(AnAction action, String place, Supplier<DataContext> context) {
    JButton b = new JButton();
    refresh(b, action, place, context.get());
    b.addActionListener(ev -> {
      perform(action, place, context.get());
      refresh(b, action, place, context.get());
    });
    return b;
  }
  public static void refresh(AbstractButton b, AnAction action, String place, DataContext context) {
    Presentation p = update(action, place, context);
    b.setText(p.getText());
    b.setIcon(p.getIcon());
    b.setEnabled(p.isEnabled());
    b.setVisible(p.isVisible());
  }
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
  /** The data that a component or one of its parents provides. */
  public static Object data(Component c, String id) {
    for (; c != null; c = c.getParent()) if (c instanceof JComponent j && j.getClientProperty(id) != null) return j.getClientProperty(id);
    return null;
  }
  public static void notified(Notification n) {
    NOTIFIED.add(n);
    notificationListener.accept(n);
  }
  /** A settings page registered as projectConfigurable or applicationConfigurable, made with its (Project) or no-arg constructor. */
  public static <T extends Configurable> T configurable(Project project, Class<T> c) throws ReflectiveOperationException {
    for (String ep : new String[]{"com.intellij.projectConfigurable", "com.intellij.applicationConfigurable"}) {
      for (Extensions.Bean bean : Extensions.beans(ep)) {
        if (!c.getName().equals(bean.implementationClass())) continue;
        try {
          return c.getConstructor(Project.class).newInstance(project);
        }
        catch (NoSuchMethodException e) {
          return c.getConstructor().newInstance();
        }
      }
    }
    throw new IllegalArgumentException("Not registered: " + c.getName());
  }
  /** The dialog of a settings page: reset when shown, applied on OK if modified. */
  public static class SettingsDialog extends DialogWrapper {
    public final Configurable configurable;
    public SettingsDialog(Project project, Configurable configurable) {
      super(project, true);
      this.configurable = configurable;
      setTitle(configurable.getDisplayName());
      init();
      getContentPane().putClientProperty(CommonDataKeys.PROJECT.getName(), project);
    }
    protected JComponent createCenterPanel() {
      JComponent c = configurable.createComponent();
      configurable.reset();
      return c;
    }
    protected void doOKAction() {
      if (configurable.isModified()) configurable.apply();
      super.doOKAction();
    }
    protected void dispose() {
      configurable.disposeUIResources();
      super.dispose();
    }
  }
  /** An action group popup: a JPopupMenu, or headless the last popup, whose items the host chooses by text. */
  public record Popup(String title, ActionGroup group, DataContext context) implements ListPopup {
    private AnAction[] children() { return group.getChildren(AnActionEvent.createFromAnAction(group, null, ActionPlaces.POPUP, context)); }
    public List<String> items() {
      List<String> texts = new ArrayList<>();
      for (AnAction a : children()) {
        Presentation p = update(a, ActionPlaces.POPUP, context);
        if (p.isEnabledAndVisible()) texts.add(p.getText());
      }
      return texts;
    }
    public boolean choose(String text) {
      for (AnAction a : children()) {
        if (text.equals(update(a, ActionPlaces.POPUP, context).getText())) return perform(a, ActionPlaces.POPUP, context).isEnabledAndVisible();
      }
      return false;
    }
    public void show(RelativePoint point) {
      popup = this;
      if (GraphicsEnvironment.isHeadless()) return;
      JPopupMenu menu = new JPopupMenu(title);
      for (String text : items()) menu.add(new JMenuItem(text)).addActionListener(e -> choose(text));
      menu.show(point.getComponent(), point.getPoint().x, point.getPoint().y);
    }
    public void showInBestPositionFor(DataContext dataContext) {
      Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      if (owner == null) popup = this;
      else show(new RelativePoint(owner, new Point(0, owner.getHeight())));
    }
  }
  /** A blank 16x16 icon named by toString. */
  public record NamedIcon(String name) implements Icon {
    public void paintIcon(Component c, Graphics g, int x, int y) {}
    public int getIconWidth() { return 16; }
    public int getIconHeight() { return 16; }
    public String toString() { return name; }
  }
}
