/*
 * Builds one specification text with its references inlined from the current Swagger-like file and
 * opens it as a scratch file. update enables and shows the action only when the event carries such
 * a file. actionPerformed asks SpecificationReferencesInlineHelper for JSON text, converts it to
 * YAML if needed, then writes it to a new scratch file and opens it. Subclasses pick the output
 * format through preferJsonOverYaml, which decides both the conversion and the file extension.
 */
package com.intellij.swagger.core.actions

import com.intellij.ide.scratch.ScratchFileService
import com.intellij.ide.scratch.ScratchRootType
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiFile
import com.intellij.swagger.core.detectIsSwaggerLikeSpecificationFile
import com.intellij.swagger.core.ui.SpecificationReferencesInlineHelper
import icons.MicroservicesIcons
import java.util.function.Supplier

/**
 * Open self-contained specification.
 */
internal abstract class SwGenerateSelfContainedSpecificationAction(
  private val preferJsonOverYaml: Boolean,
  text: Supplier<String>
) : AnAction(text, MicroservicesIcons.Oas.Openapi) {

  /**
   * Update runs on a background thread, so the PSI check in isAvailable is done off the UI thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  /**
   * Visibility follows enablement, so for files that are not specifications the action is hidden
   * rather than greyed out.
   */
  override fun update(e: AnActionEvent) {
    val available = isAvailable(e)
    e.presentation.isEnabled = available
    e.presentation.isVisible = available
  }

  private fun isAvailable(e: AnActionEvent): Boolean {
    val psiFile = e.getData(CommonDataKeys.PSI_FILE) ?: return false
    return psiFile.detectIsSwaggerLikeSpecificationFile()
  }

  override fun actionPerformed(e: AnActionEvent) {
    val psiFile = e.getData(CommonDataKeys.PSI_FILE) ?: return
    // A null result means preparation or YAML conversion failed, and the action then ends without
    // creating a scratch file.
    val specification = generateSelfContainedSpecification(psiFile) ?: return
    saveAndOpenScratch(specification, e)
  }

  private fun generateSelfContainedSpecification(psiFile: PsiFile): String? {
    val referencesInlineHelper = SpecificationReferencesInlineHelper()
    // The helper yields JSON text first, and YAML output is derived from that JSON below.
    val specificationTextJson = referencesInlineHelper.prepareSpecificationText(psiFile)
    if (specificationTextJson.isFailure) {
      logger<SwGenerateSelfContainedSpecificationAction>()
        .warn("Unable to prepare self-contained specification text, abort export")
      return null
    }

    val textJson = specificationTextJson.successOrThrow
    return if (preferJsonOverYaml) {
      textJson
    } else {
      val result = referencesInlineHelper.convertJsonToYaml(textJson)
      // A failed YAML conversion returns null without a log entry, unlike the preparation failure
      // above.
      if (result.isFailure) return null
      result.successOrThrow
    }
  }

  private fun saveAndOpenScratch(content: String, e: AnActionEvent) {
    val project = e.getData(CommonDataKeys.PROJECT) ?: return
    val specification = e.getData(CommonDataKeys.PSI_FILE) ?: return
    // For a file named pet-store.yaml this gives pet-store, sanitized for use in a file name; with
    // YAML output the scratch file is then named pet-store.self-contained.yaml.
    val originalSpecificationName = FileUtil.sanitizeFileName(FileUtil.getNameWithoutExtension(specification.name))
    val extension = if (preferJsonOverYaml) ".json" else ".yaml"
    val generatedSpecificationName = "$originalSpecificationName.self-contained$extension"
    // The create_new_always option makes each run produce a new scratch file instead of reusing
    // one with the same name.
    val generatedFile = ScratchRootType.getInstance()
      .findFile(project, generatedSpecificationName, ScratchFileService.Option.create_new_always)
    // Saving text into a virtual file changes the VFS, which requires a write action.
    runWriteAction { VfsUtil.saveText(generatedFile, content) }
    val fileEditorManager = FileEditorManager.getInstance(project)
    // The file is opened and focused only if no editor shows it yet.
    if (!fileEditorManager.isFileOpen(generatedFile)) {
      fileEditorManager.openFile(generatedFile, true)
    }
  }
}
