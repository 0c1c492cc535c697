/*
 * Works out which kind of API specification a YAML or JSON file is. detectPrimarySpecificationType
 * reads only the file's own top-level version keys, through the traverser for its file type.
 * detectSpecificationType puts the user's mark from SwUserDefinedSpecifications first, sends
 * UNKNOWN files on to computeSecondarySpecificationType, and caches the answer on the PsiFile
 * until PSI or the marks change. The other helpers adapt these entry points for VirtualFile and
 * PsiFile callers.
 */
package com.intellij.swagger.core

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.CachedValue
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.swagger.core.index.getVirtualFileFromUserData
import com.intellij.swagger.core.model.SwUserDefinedSpecifications
import com.intellij.swagger.core.model.computeSecondarySpecificationType
import com.intellij.swagger.core.model.specification.scalarValue
import com.intellij.swagger.core.traverser.SpecificationTraverserFactory
import java.io.File

/**
 * The cache slot on each PsiFile; keeping a CachedValue here lets detectSpecificationType skip
 * recomputing until one of its dependencies changes.
 */
private val SPECIFICATION_TYPE_KEY = Key.create<CachedValue<SwSpecificationType>>("swSpecificationType")

/**
 * The type from the file's own version key: [SwSpecificationType.UNKNOWN] for a YAML/JSON file without one,
 * [SwSpecificationType.NONE] for other files.
 */
fun detectPrimarySpecificationType(virtualFile: VirtualFile?, psiFile: PsiFile): SwSpecificationType {
  // A file type with no traverser cannot be read as a specification at all, so it gives NONE
  // rather than UNKNOWN; the virtual file's type is preferred when there is one.
  val traverser = SpecificationTraverserFactory.getTraverserFor(virtualFile?.fileType ?: psiFile.fileType)
                  ?: return SwSpecificationType.NONE
  fun version(key: String) = traverser.findByPath(psiFile, key)?.scalarValue()
  // Keys are tried in the order swagger, openapi, asyncapi, and the first match returns; a swagger
  // value of "1.2" matches nothing and falls through to the other keys.
  version("swagger")?.let { if (it.startsWith("2")) return SwSpecificationType.SWAGGER_2 }
  version("openapi")?.let {
    // "3.0.3" gives OPENAPI_3, while "3.1.0" misses this prefix and gives OPENAPI_3_1, so the 3.0
    // check must stay before the "3." one.
    if (it.startsWith("3.0")) return SwSpecificationType.OPENAPI_3
    if (it.startsWith("3.")) return SwSpecificationType.OPENAPI_3_1
  }
  version("asyncapi")?.let { if (it.startsWith("2.")) return SwSpecificationType.ASYNCAPI_2_6 }
  // A readable file that has no recognised version key.
  return SwSpecificationType.UNKNOWN
}

/**
 * The user's mark wins; then the file's own version key; a file without one takes the type of the specification
 * that references it.
 */
fun detectSpecificationType(virtualFile: VirtualFile, psiFile: PsiFile): SwSpecificationType {
  val project = psiFile.project
  return CachedValuesManager.getManager(project).getCachedValue(psiFile, SPECIFICATION_TYPE_KEY, {
    val marks = project.service<SwUserDefinedSpecifications>()
    // Any mark, NONE included, replaces detection entirely; only an UNKNOWN result goes on to the
    // lookup through referencing specifications.
    val type = marks.getMark(virtualFile) ?: detectPrimarySpecificationType(virtualFile, psiFile).let {
      if (it == SwSpecificationType.UNKNOWN) computeSecondarySpecificationType(psiFile) else it
    }
    // Any PSI change or any change of the marks service drops the cached type.
    CachedValueProvider.Result.create(type, psiFile, project.yamlJsonModificationTracker, marks)
  }, false)
}

/**
 * NONE when the project has no PSI file for this file.
 */
fun VirtualFile.detectSpecificationType(project: Project): SwSpecificationType =
  PsiManager.getInstance(project).findFile(this)?.let { detectSpecificationType(this, it) } ?: SwSpecificationType.NONE

fun PsiFile.detectIsSwaggerLikeSpecificationFile(): Boolean {
  // originalFile makes a copy, such as one made for completion, be judged as the real file.
  val file = originalFile
  // A file with no backing virtual file may carry one in user data; when neither exists, only the
  // file's own keys are read, with no cache and no marks.
  val virtualFile = file.virtualFile ?: getVirtualFileFromUserData(file)
  val type = if (virtualFile != null) detectSpecificationType(virtualFile, file) else detectPrimarySpecificationType(null, file)
  // True for SWAGGER_2, OPENAPI_3 and OPENAPI_3_1; AsyncAPI and the NONE family give false.
  return type is SwSpecificationType.SwaggerLikeRestAPI
}

/**
 * Every PSI change counts here, not only changes to YAML or JSON files.
 */
val Project.yamlJsonModificationTracker: ModificationTracker get() = PsiModificationTracker.getInstance(this)

fun Sequence<PsiElement>?.toListOrEmpty(): List<PsiElement> = this?.toList().orEmpty()

/**
 * Turns each '/' into the platform separator, e.g. "a/b" becomes "a\b" on Windows.
 */
fun String.toSystemDependentPath(): String = replace('/', File.separatorChar)
