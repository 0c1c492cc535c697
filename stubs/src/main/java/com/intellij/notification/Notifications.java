// Stand-in of the IDE's Notifications: the bus passes to standin.ui.Actions.notified.
package com.intellij.notification;
import com.intellij.openapi.project.Project;
import standin.ui.Actions;
public interface Notifications {
  void notify(Notification notification);
  final class Bus {
    public static void notify(Notification notification) { Actions.notified(notification); }
    public static void notify(Notification notification, Project project) { Actions.notified(notification); }
  }
}
