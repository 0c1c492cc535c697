// Stand-in of the IDE's Notification: a balloon's group, title, content, type and actions.
package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class Notification {
  public static final DataKey<Notification> KEY = DataKey.create("Notification");
  private final String myGroupId;
  private String myTitle;
  private final String myContent;
  private final NotificationType myType;
  private final List<AnAction> myActions = new ArrayList<>();
  private boolean myExpired;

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

  public Notification setTitle(String title) {
    myTitle = title;
    return this;
  }

  public String getContent() { return myContent; }

  public NotificationType getType() { return myType; }

  public Notification addAction(AnAction action) {
    myActions.add(action);
    return this;
  }

  public List<AnAction> getActions() { return myActions; }

  public void notify(Project project) { Notifications.Bus.notify(this, project); }

  public void expire() { myExpired = true; }

  public boolean isExpired() { return myExpired; }

  @Override
  public String toString() { return myType + " [" + myGroupId + "] " + myTitle + ": " + myContent; }
}
