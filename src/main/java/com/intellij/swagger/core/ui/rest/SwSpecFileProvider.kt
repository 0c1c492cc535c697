/*
 * Registers a specification file and its project under a random key in a process-wide map and
 * builds the preview page URL that carries that key. When the built-in server later receives a
 * request, getSpecification reads the key from the URL and resolves it back to the file and to an
 * open project. It then returns the specification text, with its references inlined, as a JSON
 * resource. Each failed step returns a DOES_NOT_EXIST failure, and the map is the only state
 * shared between registration and lookup.
 */
package com.intellij.swagger.core.ui.rest

import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.io.toNioPath
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.swagger.core.ErrorType
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwaggerResource
import com.intellij.swagger.core.SwaggerResult
import com.intellij.swagger.core.ui.SpecificationReferencesInlineHelper
import com.intellij.swagger.core.ui.SwPreviewType
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Keyed by SpecificationId; written by removeOldKeyAssociatedWithValue and read by
 * getSpecification and getSpecVirtualFile, possibly from different threads, hence the concurrent
 * map.
 */
private val specDataToId = ConcurrentHashMap<SpecificationId, SpecData>()

/**
 * Replaces each key in map iteration order, so text inserted by one replacement can itself be
 * matched by a later key; for example "a{x}" with {x} to "1" gives "a1".
 */
fun inlineVariablesIntoTemplate(template: String, replacements: Map<String, String>): String =
  replacements.entries.fold(template) { acc, entry -> acc.replace(entry.key, entry.value) }

fun prepareUIWebPageUrl(
  specification: VirtualFile,
  project: Project,
  previewType: SwPreviewType
): String? {
  // With no key registered there is nothing for the server to resolve, so no URL is produced.
  val specKey = addSpecAndProject(specification, project) ?: return null

  return buildBaseUrlHandledBySwaggerPlugin()
    .withSubPath("html")
    .withSpecificationKey(specKey)
    .withPreviewType(previewType)
    .toExternalForm()
}

private fun addSpecAndProject(specification: VirtualFile, project: Project): SpecificationId? {
  val specId = SpecificationId(UUID.randomUUID())

  // Files without a canonical path are not registered; the freshly generated id is then discarded.
  val specPath = specification.canonicalPath ?: return null
  // The project is stored by location hash and not by reference, so lookup only succeeds while a
  // project with that hash is open.
  val projectHash = project.locationHash

  removeOldKeyAssociatedWithValue(specId, SpecData(specPath, projectHash))

  return specId
}

// Drops any previous key registered for the same spec data, so each spec/project pair keeps only its newest key.
private fun removeOldKeyAssociatedWithValue(specificationId: SpecificationId, specData: SpecData) {
  // A full scan of the map's values, so its cost grows with the number of registered keys.
  val key = specDataToId.filterValues { it == specData }.map { it.key }
  key.forEach { specDataToId.remove(it) }

  specDataToId[specificationId] = specData
}

/**
 * Resolves in order: key from the URL, stored data, virtual file, open project, then the
 * specification text; the first missing piece stops the chain.
 */
fun getSpecification(urlParser: SwUrlParser): SwaggerResult<SwaggerResource> {
  val specId = urlParser.recognizeSpecificationId()
              ?: return SwaggerResult.failure(
                type = ErrorType.DOES_NOT_EXIST,
                message = SwaggerBundle.message("preview.error.unknown.path", urlParser.presentableUrl),
                debugMessage = "Unknown specification key was provided: ${urlParser.presentableUrl}"
              )

  val specData = specDataToId[specId]
                 ?: return SwaggerResult.failure(
                   type = ErrorType.DOES_NOT_EXIST,
                   message = SwaggerBundle.message("preview.error.specification.was.not.found", specId),
                   debugMessage = "Spec key: $specId, does not exist in spec key map"
                 )

  // Looks the key up in the map a second time, to turn the stored path into a file.
  val virtualFile = getSpecVirtualFile(specId)
                    ?: return SwaggerResult.failure(
                      type = ErrorType.DOES_NOT_EXIST,
                      message = SwaggerBundle.message("preview.error.specification.was.not.found", specId),
                      debugMessage = "Virtual file for $specId does not exist"
                    )

  val projectHash = specData.projectHash

  val project = ProjectManager.getInstance().openProjects.firstOrNull { it.locationHash == projectHash }
    ?: return SwaggerResult.failure(
      type = ErrorType.DOES_NOT_EXIST,
      message = SwaggerBundle.message("preview.error.specification.was.not.found", specId),
      debugMessage = "Project with hash: $projectHash does not exist"
    )

  return getSpecificationAndContentType(project, virtualFile)
}

private fun getSpecificationAndContentType(
  project: Project,
  virtualFile: VirtualFile
): SwaggerResult<SwaggerResource> {
  // PSI lookup must run inside a read action.
  val psiFile = runReadAction { PsiManager.getInstance(project).findFile(virtualFile) }
                ?: return SwaggerResult.failure(
                  type = ErrorType.DOES_NOT_EXIST,
                  message = SwaggerBundle.message("preview.error.specification.was.not.found", virtualFile.name),
                  debugMessage = "Psi file for virtual file: $virtualFile does not exist"
                )
  val specTextResult = SpecificationReferencesInlineHelper().prepareSpecificationText(psiFile)
  if (specTextResult.isFailure) {
    // The inlining failure is passed on unchanged, keeping its own type and messages.
    return SwaggerResult.failure(specTextResult.failureOrThrow)
  }
  val specText = specTextResult.successOrThrow

  return SwaggerResult.success(
    SwaggerResource(
      content = specText.toByteArray(),
      contentType = "application/json"
    )
  )
}

private fun getSpecVirtualFile(spec: SpecificationId): VirtualFile? {
  val specData = specDataToId[spec] ?: return null

  // The true argument lets the VFS refresh to find files created since the last scan.
  return VfsUtil.findFile(specData.specPath.toNioPath(), true)
}
