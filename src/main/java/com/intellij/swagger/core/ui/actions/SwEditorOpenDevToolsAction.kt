/*
 * Opens the JCEF developer tools of the current split editor's preview, doing nothing when there
 * is no split editor or no preview.
 */
package com.intellij.swagger.core.ui.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class SwEditorOpenDevToolsAction : AnAction() {

    override fun actionPerformed(e: AnActionEvent) {
        val swaggerSplitEditor = getSwaggerSplitEditor(e) ?: return
        swaggerSplitEditor.myJcefPreview?.openDevTools()
    }

    override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
