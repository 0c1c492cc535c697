package com.intellij.swagger.core.hub.ui

import com.intellij.swagger.core.hub.HubSpecificationModel
import com.intellij.swagger.core.hub.SwaggerHubManager
import org.jetbrains.concurrency.AsyncPromise

/**
 * Loads the page of the dialog's current request off the UI thread. The request is read when the loader is made, so
 * later changes in the dialog do not affect it.
 */
class SwaggerHubSpecificationsLoader(
  private val promise: AsyncPromise<List<HubSpecificationModel>>,
  dialog: SwaggerHubImportDialog
) : Runnable {
  private val project = dialog.myCurrentRequest.project
  private val parameters = dialog.myCurrentRequest.queryParameters()

  override fun run() {
    try {
      promise.setResult(SwaggerHubManager.searchSpecifications(project, parameters))
    }
    catch (e: Exception) {
      promise.setError(e)
    }
  }
}
