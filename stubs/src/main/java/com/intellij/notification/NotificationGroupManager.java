// Stand-in of the IDE's NotificationGroupManager: the groups plugin.xml registers.
package com.intellij.notification;
import standin.Extensions;
public class NotificationGroupManager {
  private static final NotificationGroupManager ourInstance = new NotificationGroupManager();
  public static NotificationGroupManager getInstance() { return ourInstance; }
  public NotificationGroup getNotificationGroup(String groupId) {
    for (Extensions.Bean bean : Extensions.beans("com.intellij.notificationGroup")) {
      if (groupId.equals(bean.get("id"))) return new NotificationGroup(groupId);
    }
    return null;
  }
}
