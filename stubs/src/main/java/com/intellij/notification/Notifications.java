// Stand-in of the IDE's Notifications: the bus keeps every notification in standin.ui.Notified.
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import standin.ui.Notified;

public interface Notifications {
  void notify(Notification notification);

  final class Bus {
    private Bus() {}

    public static void notify(Notification notification) { notify(notification, null); }

    public static void notify(Notification notification, Project project) { Notified.add(notification); }
  }
}
