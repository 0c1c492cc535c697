/*
 * Toggles the Swagger split editor's preview between Swagger UI and Redoc. update shows the action
 * only when three checks pass: a split editor with a visible preview is found, the registry key is
 * on, and the selected type is not ASYNCAPI. It then labels the action with the type it would
 * switch to. actionPerformed works out the same opposite type and hands it to the split editor.
 */
package com.intellij.swagger.core.ui.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.util.registry.Registry
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.ui.SwPreviewType

class SwDynamicSwitchPreviewProviderAction : AnAction() {

    /**
     * BGT makes update run off the UI thread, so the editor lookups and the registry read happen
     * in the background.
     */
    override fun getActionUpdateThread() = ActionUpdateThread.BGT

    override fun update(e: AnActionEvent) {
        e.presentation.apply {
            isEnabledAndVisible = isSwaggerSplitEditorWithVisiblePreview(e) &&
                Registry.`is`("swagger.redoc.preview.enabled.key") &&
                getSelectedPreviewType(e) !== SwPreviewType.ASYNCAPI
        }
        // Visibility is set before this early return, so without a split editor the action is
        // hidden and keeps its previous text.
        val swaggerSplitEditor = getSwaggerSplitEditor(e) ?: return
        val oppositeType = getOppositePreviewType(swaggerSplitEditor.selectedPreviewType)
        // For example, with REDOC selected the label names SWAGGER_UI's presentable name.
        e.presentation.setText(SwaggerBundle.message("ui.switch.to.0.preview.type", oppositeType.presentableName))
    }

    override fun actionPerformed(e: AnActionEvent) {
        val swaggerSplitEditor = getSwaggerSplitEditor(e) ?: return
        val oppositeType = getOppositePreviewType(swaggerSplitEditor.selectedPreviewType)
        // For a type other than these two, the opposite type equals the current one, so the editor
        // is asked to switch to what it already shows.
        swaggerSplitEditor.switchPreviewType(oppositeType)
    }

    // Swaps Swagger UI and Redoc; any other preview type is returned unchanged.
    private fun getOppositePreviewType(selectedPreviewType: SwPreviewType): SwPreviewType {
        return when (selectedPreviewType) {
            SwPreviewType.SWAGGER_UI -> SwPreviewType.REDOC
            SwPreviewType.REDOC -> SwPreviewType.SWAGGER_UI
            else -> selectedPreviewType
        }
    }
}
