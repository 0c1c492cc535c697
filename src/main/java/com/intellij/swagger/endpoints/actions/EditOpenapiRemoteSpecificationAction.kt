/*
 * Toolbar action with the OpenAPI icon that records a usage event and opens the settings dialog at
 * the Swagger configurable page.
 */
package com.intellij.swagger.endpoints.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.swagger.core.EDIT_REMOTE_SPECIFICATIONS_FROM_ENDPOINTS_EVENT
import com.intellij.swagger.core.settings.ui.SwaggerConfigurable
import icons.MicroservicesIcons

class EditOpenapiRemoteSpecificationAction: AnAction(MicroservicesIcons.Oas.Openapi) {

    override fun actionPerformed(e: AnActionEvent) {
        // With no project there is nothing to log or configure, so the action stops.
        val project = getEventProject(e) ?: return
        EDIT_REMOTE_SPECIFICATIONS_FROM_ENDPOINTS_EVENT.log(project)
        ShowSettingsUtil.getInstance().showSettingsDialog(project, SwaggerConfigurable::class.java)
    }
}
