/*
 * Helpers and a toggle that act on the split specification editor taken from an action event; when
 * the event's editor is of another kind, the helpers yield null or false and the toggle hides
 * itself.
 */
package com.intellij.swagger.core.ui.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.fileEditor.TextEditorWithPreview
import com.intellij.swagger.core.ui.SwPreviewType
import com.intellij.swagger.core.ui.SwaggerEditorWithPreview

fun getSwaggerSplitEditor(e: AnActionEvent): SwaggerEditorWithPreview? =
  e.getData(PlatformCoreDataKeys.FILE_EDITOR) as? SwaggerEditorWithPreview

/**
 * True for every layout that shows the preview, that is, every layout except editor-only.
 */
fun isSwaggerSplitEditorWithVisiblePreview(e: AnActionEvent): Boolean =
  getSwaggerSplitEditor(e)?.let { it.layout != TextEditorWithPreview.Layout.SHOW_EDITOR } ?: false

fun getSelectedPreviewType(e: AnActionEvent): SwPreviewType? = getSwaggerSplitEditor(e)?.selectedPreviewType

/**
 * Turns the auto-scroll of the preview of the split editor on and off.
 */
class SwEditorAutoScrollPreviewToggleAction : ToggleAction() {
  override fun isSelected(e: AnActionEvent): Boolean = getSwaggerSplitEditor(e)?.myAutoScrollEnabled ?: false

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    // Without a split editor the new state is dropped.
    getSwaggerSplitEditor(e)?.myAutoScrollEnabled = state
  }

  override fun update(e: AnActionEvent) {
    super.update(e)
    // Set after super.update so that this visibility is the one that stays.
    e.presentation.isEnabledAndVisible = isSwaggerSplitEditorWithVisiblePreview(e)
  }

  override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
