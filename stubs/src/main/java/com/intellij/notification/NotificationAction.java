// Stand-in of the IDE's NotificationAction.
package com.intellij.notification;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAwareAction;
public abstract class NotificationAction extends DumbAwareAction {
  public NotificationAction(String text) { super(text); }
  public abstract void actionPerformed(AnActionEvent e, Notification notification);
  public final void actionPerformed(AnActionEvent e) { actionPerformed(e, Notification.get(e)); }
  public static NotificationAction createSimple(String text, Runnable action) {
    return new NotificationAction(text) {
      public void actionPerformed(AnActionEvent e, Notification notification) { action.run(); }
    };
  }
}
