// Stand-in of the IDE's NotificationGroup.
package com.intellij.notification;
public final class NotificationGroup {
  private final String myDisplayId;
  public NotificationGroup(String displayId) { myDisplayId = displayId; }
  public Notification createNotification(String content, NotificationType type) { return new Notification(myDisplayId, content, type); }
  public Notification createNotification(String title, String content, NotificationType type) {
    return new Notification(myDisplayId, title, content, type);
  }
}
