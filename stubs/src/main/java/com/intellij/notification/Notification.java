// Stand-in of the IDE's Notification.
package com.intellij.notification;
import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.project.Project;
import java.util.*;
public class Notification {
  public static final DataKey<Notification> KEY = DataKey.create("Notification");
  private final String myGroupId;
  private final String myTitle;
  private final String myContent;
  private final NotificationType myType;
  private final List<AnAction> myActions = new ArrayList<>();
  public Notification(String groupId, String title, String content, NotificationType type) {
    myGroupId = groupId;
    myTitle = title;
    myContent = content;
    myType = type;
  }
  public Notification(String groupId, String content, NotificationType type) { this(groupId, "", content, type); }
  public static Notification get(AnActionEvent e) { return e.getData(KEY); }
  public String getGroupId() { return myGroupId; }
  public String getTitle() { return myTitle; }
  public String getContent() { return myContent; }
  public NotificationType getType() { return myType; }
  public Notification addAction(AnAction action) {
    myActions.add(action);
    return this;
  }
  public List<AnAction> getActions() { return myActions; }
  public void notify(Project project) { Notifications.Bus.notify(this, project); }
  public String toString() { return myType + " [" + myGroupId + "] " + myTitle + ": " + myContent; }
}
