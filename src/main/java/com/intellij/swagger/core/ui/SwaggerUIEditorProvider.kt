/*
 * Offers an editor for files whose primary specification type is recognized. When JCEF is
 * available, it builds a text editor paired with a browser preview. The preview strategy follows
 * the detected type: Redoc for Swagger 2 and OpenAPI 3.x when a registry flag is on, the AsyncAPI
 * renderer for AsyncAPI 2.6, and Swagger UI otherwise. Only the text editor's state is persisted,
 * under a child element, and the platform's default editor is hidden for these files.
 */
package com.intellij.swagger.core.ui

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorPolicy
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.FileEditorState
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.TextEditorWithPreview
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.detectPrimarySpecificationType
import com.intellij.swagger.core.model.specification.SwaggerFileHelper
import com.intellij.swagger.core.ui.browser.SwPreviewCefBrowser
import com.intellij.swagger.core.ui.browser.strategy.AsyncApiProviderStrategy
import com.intellij.swagger.core.ui.browser.strategy.RedocProviderStrategy
import com.intellij.swagger.core.ui.browser.strategy.SwPreviewProviderStrategy
import com.intellij.swagger.core.ui.browser.strategy.SwaggerUiProviderStrategy
import com.intellij.ui.jcef.JBCefApp
import org.jdom.Element

/**
 * Name of the child element that holds the text editor's saved state; readState and writeState
 * must use the same name.
 */
private const val GENERAL_EDITOR = "general_editor"

class SwaggerUIEditorProvider : FileEditorProvider, DumbAware {

  /**
   * The file-type check runs before the PSI lookup; a file with no PSI or with type NONE is
   * rejected.
   */
  override fun accept(project: Project, file: VirtualFile): Boolean {
    if (!SwaggerFileHelper.isSuitableFileType(file)) return false

    val psiFile = PsiManager.getInstance(project).findFile(file) ?: return false
    val primarySpecificationType = detectPrimarySpecificationType(file, psiFile)
    return primarySpecificationType !is SwSpecificationType.NONE
  }

  override fun createEditor(project: Project, file: VirtualFile): FileEditor {
    val generalEditor: FileEditor = TextEditorProvider.getInstance().createEditor(project, file)
    val psiFile = PsiManager.getInstance(project).findFile(file)

    // If JCEF is unsupported, the editor is not a TextEditor, or there is no PSI file, the plain
    // editor is returned with no preview.
    return if (JBCefApp.isSupported() && generalEditor is TextEditor && psiFile != null) {

      val specificationType = detectPrimarySpecificationType(file, psiFile)
      // accept rejects NONE files, so this branch is reached only if detection now gives NONE;
      // error throws IllegalStateException.
      if (specificationType is SwSpecificationType.NONE) {
        error("Current file can't have unknown specification type at the moment")
      }
      // Order matters: with the flag on, a web API type goes to Redoc before the AsyncAPI check.
      // With the flag off, OPENAPI_3 falls through to Swagger UI, as does any AsyncAPI version
      // other than 2.6.
      val previewProvider: SwPreviewProviderStrategy = when {
        Registry.`is`("swagger.redoc.preview.enabled.key") && isWebApi(specificationType) -> RedocProviderStrategy
        specificationType is SwSpecificationType.ASYNCAPI_2_6 -> AsyncApiProviderStrategy
        else -> SwaggerUiProviderStrategy
      }

      val preview = SwPreviewCefBrowser(file, generalEditor, project, previewProvider)
      SwaggerEditorWithPreview(generalEditor, preview)
    } else {
      generalEditor
    }
  }

  private fun isWebApi(specificationType: SwSpecificationType): Boolean {
    return specificationType == SwSpecificationType.SWAGGER_2
      || specificationType == SwSpecificationType.OPENAPI_3
      || specificationType == SwSpecificationType.OPENAPI_3_1
  }

  /**
   * Only the text editor's state is restored, while the other two parts of the state are null; a
   * missing child element leaves the editor state null too.
   */
  override fun readState(sourceElement: Element, project: Project, file: VirtualFile): FileEditorState {
    val generalEditorState = sourceElement.getChild(GENERAL_EDITOR)
      ?.let { TextEditorProvider.getInstance().readState(it, project, file) }

    return TextEditorWithPreview.MyFileEditorState(null, generalEditorState, null)
  }

  override fun writeState(state: FileEditorState, project: Project, targetElement: Element) {
    // Other state types are ignored, and the child element is added only when there is a text
    // editor state, so readState then finds no child and gets null.
    if (state !is TextEditorWithPreview.MyFileEditorState) return

    val generalElement = Element(GENERAL_EDITOR)
    state.firstState?.let {
      TextEditorProvider.getInstance().writeState(it, project, generalElement)
      targetElement.addContent(generalElement)
    }
  }

  override fun getEditorTypeId(): String = "intellij.swagger.ui.editor.with.preview"

  override fun getPolicy(): FileEditorPolicy = FileEditorPolicy.HIDE_DEFAULT_EDITOR
}
