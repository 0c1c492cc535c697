/*
 * Runs one non-forced update of remote specifications, with no notifications, when a project
 * starts, through the platform's project startup activity hook. The constructor throws
 * ExtensionNotApplicableException in unit test mode or headless environments, so the activity
 * never runs there.
 */
package com.intellij.swagger.core.model.remote

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.progress.blockingContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.swagger.core.remote.RemoteSpecificationManager

private class RemoteSpecificationDownloadActivity : ProjectActivity {

  init {
    // Not applicable in unit test mode or headless environments
    val application = ApplicationManager.getApplication()
    if (application.isUnitTestMode || application.isHeadlessEnvironment) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    // blockingContext lets the manager call, which is not a suspend function, run inside this
    // suspending execute.
    blockingContext {
      RemoteSpecificationManager.updateRemoteSpecifications(force = false, showNotifications = false, project)
    }
  }
}
