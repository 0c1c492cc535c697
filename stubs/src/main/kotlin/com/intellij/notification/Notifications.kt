// Stand-in of the IDE's Notification, NotificationAction, NotificationType, NotificationGroup and NotificationGroupManager.
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import standin.Extensions
import standin.ui.Actions

enum class NotificationType { IDE_UPDATE, INFORMATION, WARNING, ERROR }

class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  val actions = mutableListOf<AnAction>()
  fun addAction(action: AnAction) = apply { actions += action }
  /**
   * The project is ignored here and the notification is passed to Actions.notified, where the IDE
   * shows it in that project's window.
   */
  fun notify(project: Project?) = Actions.notified(this)
}

abstract class NotificationAction(text: String) : AnAction(text), DumbAware {
  companion object {
    fun createSimple(text: String, action: Runnable): NotificationAction = object : NotificationAction(text) {
      override fun actionPerformed(e: AnActionEvent) = action.run()
    }
  }
}

class NotificationGroup(private val displayId: String) {
  fun createNotification(content: String, type: NotificationType) = Notification(displayId, "", content, type)
}

class NotificationGroupManager {
  fun getNotificationGroup(groupId: String): NotificationGroup {
    check(Extensions.beans("com.intellij.notificationGroup").any { groupId == it.get("id") }) { "Not registered: $groupId" }
    return NotificationGroup(groupId)
  }

  companion object {
    fun getInstance() = NotificationGroupManager()
  }
}
