/*
 * Downloads the remote specification URLs from the project settings and builds specification
 * models from the downloads. updateRemoteSpecifications works on the calling thread, then has
 * RemoteSpecificationModel refresh its cache. queueUpdateRemoteSpecifications runs in a background
 * task and hands the models to a callback. Both go through downloadRemoteSpecifications, which
 * reports failed URLs and removes outdated downloads.
 */
package com.intellij.swagger.core.remote

import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.progress.PerformInBackgroundOption
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.swagger.core.SwDownloadManager
import com.intellij.swagger.core.SwDownloadableFileType
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.model.remote.RemoteSpecificationModel
import com.intellij.swagger.core.model.specification.SwSpecificationFile
import com.intellij.swagger.core.model.specification.SwaggerFileHelper
import com.intellij.swagger.core.notifications.SwaggerNotifications
import com.intellij.swagger.core.settings.SwaggerSettings
import java.io.File

/**
 * Downloads the remote specifications of the project settings and builds their models.
 */
object RemoteSpecificationManager {

  /**
   * Downloads now, then refreshes the project's remote specification model from the downloaded files.
   */
  fun updateRemoteSpecifications(force: Boolean, showNotifications: Boolean, project: Project) {
    // Uses the progress indicator current on this thread, which may be null.
    downloadRemoteSpecifications(force, showNotifications, project, ProgressManager.getGlobalProgressIndicator())
    // Runs after the download so the model sees the new files; force and notify are off here
    // whatever the caller passed.
    RemoteSpecificationModel.getInstance(project).updateCachedRemoteSpecifications(force = false, notify = false)
  }

  fun queueUpdateRemoteSpecifications(force: Boolean, notify: Boolean, project: Project, onUpdated: (List<SwSpecificationFile>) -> Unit) {
    val title = SwaggerBundle.message("remote.specifications.update.task.title")
    // Cancellable, and always run in the background.
    object : Task.Backgroundable(project, title, true, PerformInBackgroundOption.ALWAYS_BACKGROUND) {
      // Set in run on the background thread and read in onSuccess, which the platform calls only
      // after run returns normally.
      private var result: List<SwSpecificationFile> = emptyList()

      override fun run(indicator: ProgressIndicator) {
        val files = downloadRemoteSpecifications(force, notify, project, indicator)
        // PSI is read inside a read action because run is off the event thread.
        result = runReadAction {
          // Files with no PSI or no specification type are dropped, so the list may be shorter
          // than the downloads.
          files.mapNotNull { file ->
            PsiManager.getInstance(project).findFile(file)?.let { SwaggerFileHelper.createSpecificationFile(it, file, project, false) }
          }
        }
      }

      override fun onSuccess() {
        // Runs on the event dispatch thread, and not at all if run failed or was cancelled.
        onUpdated(result)
      }
    }.queue()
  }

  /**
   * Downloads every URL of the settings ([force] downloads again what is already there), deletes the downloads no URL
   * has any more, and returns the downloaded files.
   */
  private fun downloadRemoteSpecifications(force: Boolean, notify: Boolean, project: Project, indicator: ProgressIndicator?): List<VirtualFile> {
    // URLs are trimmed, and missing or all-space ones are skipped. Duplicate URLs collapse into
    // one map entry.
    val urls = SwaggerSettings.getInstance(project).state.remoteSpecificationUrls.mapNotNull { it.urlString?.trim()?.ifEmpty { null } }
    // Downloads one after another in settings order; a null value marks a failed URL.
    val downloads = urls.associateWith { SwDownloadManager.downloadFile(it, SwDownloadableFileType.REMOTE_SPECIFICATION, indicator, force) }
    val failed = downloads.filterValues { it == null }.keys.toList()
    // All failures go into one notification, and only when notify is set.
    if (notify && failed.isNotEmpty()) SwaggerNotifications.notifyRemoteSpecificationsNotDownloaded(failed, project)

    val files = downloads.values.filterNotNull()
    // The set holds the paths of this run's successful downloads only.
    SwDownloadManager.deleteOutdatedDownloads(files.map { File(it.path) }.toSet(), SwDownloadableFileType.REMOTE_SPECIFICATION)
    return files
  }
}
