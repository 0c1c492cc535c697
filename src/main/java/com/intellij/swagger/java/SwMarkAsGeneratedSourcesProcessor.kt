/*
 * Registers a folder of generated code as a Java source root, flagged as generated, in the module
 * whose content entry contains it. The import runs in a read action that finds the module and the
 * content entry and edits a modifiable root model. The commit is then queued on the UI thread
 * inside a write action. It accepts any folder and asks to be run implicitly.
 */
package com.intellij.swagger.java

import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ContentEntry
import com.intellij.openapi.roots.ModifiableRootModel
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.ModuleRootModel
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.codegen.autoImport.GeneratedCodeProcessor
import org.jetbrains.jps.model.java.JavaSourceRootType
import org.jetbrains.jps.model.java.JpsJavaExtensionService

class SwMarkAsGeneratedSourcesProcessor : GeneratedCodeProcessor {

  override val presentableName: String
    get() = SwaggerBundle.message("actions.mark.as.generated.sources")

  override fun canImport(generatedSourcesRoot: VirtualFile, project: Project): Boolean = true

  override fun shouldInvokeImplicitly(): Boolean = true

  override fun importToProject(generatedSourcesRoot: VirtualFile, project: Project) {
    runReadAction {
      // Files outside any module are skipped without changes.
      val module = ModuleUtilCore.findModuleForFile(generatedSourcesRoot, project) ?: return@runReadAction
      val modifiableRootModel = ModuleRootManager.getInstance(module).modifiableModel
      // Only a content entry that contains the folder can hold it as a source folder; otherwise
      // nothing is added.
      val entry = findContentEntry(modifiableRootModel, generatedSourcesRoot)
                  ?: return@runReadAction
      // The true argument marks the root as holding generated sources.
      val generatedSourcesProperties = JpsJavaExtensionService.getInstance()
        .createSourceRootProperties("", true)
      entry.addSourceFolder(generatedSourcesRoot, JavaSourceRootType.SOURCE, generatedSourcesProperties)
      commitModel(module, modifiableRootModel)
    }
  }

  /**
   * Returns the first content entry whose root is the file itself or one of its ancestors, because
   * the ancestor check is not strict; entries whose root file is missing are skipped.
   */
  private fun findContentEntry(model: ModuleRootModel, virtualFile: VirtualFile): ContentEntry? {
    return model.contentEntries
      .find {
        val file = it.file ?: return@find false
        VfsUtilCore.isAncestor(file, virtualFile, false)
      }
  }

  /**
   * The commit is deferred so that the write action runs on the UI thread after the read action
   * has ended. If the module was disposed in the meantime, the model is disposed instead of
   * committed.
   */
  private fun commitModel(module: Module, model: ModifiableRootModel) {
    invokeLater {
      if (module.isDisposed) {
        model.dispose()
      }
      else {
        runWriteAction { model.commit() }
      }
    }
  }
}
