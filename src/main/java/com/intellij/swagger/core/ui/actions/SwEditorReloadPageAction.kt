/*
 * Reloads the preview page of the file in the action's context. It is shown only while a split
 * editor has a visible preview, and it silently does nothing when the file, the editor or its
 * preview is missing.
 */
package com.intellij.swagger.core.ui.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.progress.PerformInBackgroundOption

class SwEditorReloadPageAction : AnAction() {

    override fun update(e: AnActionEvent) {
        e.presentation.isEnabledAndVisible = isSwaggerSplitEditorWithVisiblePreview(e)
    }

    override fun actionPerformed(e: AnActionEvent) {
        val specification = e.getData(CommonDataKeys.VIRTUAL_FILE) ?: return
        val swaggerSplitEditor = getSwaggerSplitEditor(e) ?: return
        // The reload goes through the preview's task queue, so it runs after any pending load or
        // strategy switch.
        swaggerSplitEditor.myJcefPreview?.loadHtmlInBackground(specification, PerformInBackgroundOption.ALWAYS_BACKGROUND)
    }

    override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
