/*
 * Shows the plugin's notifications for finished code generation and failed remote downloads, all
 * in one group, with texts from SwaggerBundle.
 */
package com.intellij.swagger.core.notifications

import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.codegen.autoImport.GeneratedCodeProcessor

object SwaggerNotifications {
  /**
   * Both methods look up the group by this id, so it must name a registered notification group.
   */
  private const val GROUP_ID = "OpenAPI"

  /**
   * Tells that code was generated into [settingsRoot], with one action per importer the user may run.
   */
  fun notifySuccessfulGenerationWithOptions(settingsRoot: VirtualFile, manualImporters: List<GeneratedCodeProcessor>, project: Project) {
    val notification = NotificationGroupManager.getInstance().getNotificationGroup(GROUP_ID).createNotification(
      SwaggerBundle.message("notification.codegen.success", settingsRoot.path), NotificationType.INFORMATION)
    // Each importer becomes one action; an empty list gives a notification with no actions. An
    // import runs only when its action is clicked.
    for (importer in manualImporters) {
      notification.addAction(NotificationAction.createSimple(importer.presentableName) { importer.importToProject(settingsRoot, project) })
    }
    notification.notify(project)
  }

  fun notifyRemoteSpecificationsNotDownloaded(urls: List<String>, project: Project) {
    // The failed URLs go into one message, joined by commas; for example, a and b become "a, b".
    NotificationGroupManager.getInstance().getNotificationGroup(GROUP_ID).createNotification(
      SwaggerBundle.message("notification.remote.specifications.not.downloaded", urls.joinToString(", ")), NotificationType.WARNING)
      .notify(project)
  }
}
