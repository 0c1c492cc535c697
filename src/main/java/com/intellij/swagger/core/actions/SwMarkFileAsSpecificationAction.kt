/*
 * Lets the user set or clear the specification kind of a file, with one subclass per kind. update
 * shows the action only when there is a project and a selected file of a suitable type.
 * actionPerformed records the file's current mark, applies the new one through an undoable action
 * and registers that action with the undo manager, so the change can be reverted.
 */
package com.intellij.swagger.core.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.components.service
import com.intellij.openapi.vfs.pointers.VirtualFilePointerManager
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.model.SwUserDefinedSpecifications
import com.intellij.swagger.core.model.specification.SwaggerFileHelper

/**
 * Marks the selected YAML/JSON file as a specification of [mark] ([SwSpecificationType.NONE]: as no specification),
 * or clears the mark ([mark] null). The change can be undone.
 */
abstract class SwMarkFileAsSpecificationAction(private val mark: SwSpecificationType?) : AnAction() {
  /**
   * update reads only the data context and the file type, so it runs on a background thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    val file = e.getData(CommonDataKeys.VIRTUAL_FILE)
    e.presentation.isEnabledAndVisible = e.project != null && file != null && SwaggerFileHelper.isSuitableFileType(file)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val file = e.getData(CommonDataKeys.VIRTUAL_FILE) ?: return
    val marks = project.service<SwUserDefinedSpecifications>()
    // A pointer rather than the file itself follows renames and moves; the marks service is its
    // parent disposable, so the pointer lives as long as the service does.
    val pointer = VirtualFilePointerManager.getInstance().create(file, marks, null)
    // The old mark comes first and the new one second, so undo restores the previous state, which
    // may be null.
    val action = SwMarkFileAsSpecificationUndoableAction(pointer, marks.getMark(file), mark, project)
    // redo applies the change here; the undo manager only records the action and does not run it.
    action.redo()
    UndoManager.getInstance(project).undoableActionPerformed(action)
  }

  class Swagger2 : SwMarkFileAsSpecificationAction(SwSpecificationType.SWAGGER_2)
  class Openapi3 : SwMarkFileAsSpecificationAction(SwSpecificationType.OPENAPI_3)
  class Openapi31 : SwMarkFileAsSpecificationAction(SwSpecificationType.OPENAPI_3_1)
  class Asyncapi2 : SwMarkFileAsSpecificationAction(SwSpecificationType.ASYNCAPI_2_6)
  class NoSpecification : SwMarkFileAsSpecificationAction(SwSpecificationType.NONE)
  class ClearMark : SwMarkFileAsSpecificationAction(null)
}
