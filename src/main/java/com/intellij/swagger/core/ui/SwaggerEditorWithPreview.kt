/*
 * Shows a text editor and a browser preview side by side, with a floating toolbar of preview
 * actions on the right. The selected preview type and any provider switch are both delegated to
 * the browser preview.
 */
package com.intellij.swagger.core.ui

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.TextEditorWithPreview
import com.intellij.swagger.core.ui.browser.SwPreviewCefBrowser
import com.intellij.swagger.core.ui.browser.strategy.RedocProviderStrategy
import com.intellij.swagger.core.ui.browser.strategy.SwaggerUiProviderStrategy

class SwaggerEditorWithPreview(editor: TextEditor, preview: FileEditor) : TextEditorWithPreview(
  editor, preview, "OpenAPI Preview Editor", Layout.SHOW_EDITOR_AND_PREVIEW
) {

  /**
   * The preview given to the constructor must be an SwPreviewCefBrowser, or this cast throws
   * during construction.
   */
  val myJcefPreview = myPreview as SwPreviewCefBrowser
  val selectedPreviewType: SwPreviewType
    get() = myJcefPreview.getSelectedPreviewType()
  var myAutoScrollEnabled = true

  override fun isShowFloatingToolbar(): Boolean = true

  override fun createRightToolbarActionGroup(): ActionGroup {
    val actionManager = ActionManager.getInstance()

    // Actions are looked up by their registered ids and appear on the toolbar in this order.
    return DefaultActionGroup(
      actionManager.getAction("SwEditorOpenDevToolsAction"),
      actionManager.getAction("SwEditorReloadPageAction"),
      actionManager.getAction("SwEditorAutoScrollPreviewToggleAction"),
      actionManager.getAction("SwDynamicSwitchPreviewProviderAction")
    )
  }

  /**
   * Only Swagger UI and Redoc change the strategy here; ASYNCAPI leaves the current preview
   * unchanged.
   */
  fun switchPreviewType(previewType: SwPreviewType) {
    when (previewType) {
      SwPreviewType.SWAGGER_UI -> myJcefPreview.applyStrategy(SwaggerUiProviderStrategy)
      SwPreviewType.REDOC -> myJcefPreview.applyStrategy(RedocProviderStrategy)
      else -> {}
    }
  }
}
