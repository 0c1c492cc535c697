package com.intellij.swagger.core.codegen.autoImport

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/**
 * Imports the output of a code generator into the project.
 */
interface GeneratedCodeProcessor {
  val presentableName: String

  fun canImport(generatedSourcesRoot: VirtualFile, project: Project): Boolean

  /**
   * True: run right after generation; false: offered to the user in the notification.
   */
  fun shouldInvokeImplicitly(): Boolean

  fun importToProject(generatedSourcesRoot: VirtualFile, project: Project)

  companion object {
    val EP_NAME: ExtensionPointName<GeneratedCodeProcessor> =
      ExtensionPointName.create("com.intellij.swagger.generatedCodeProcessor")
  }
}
