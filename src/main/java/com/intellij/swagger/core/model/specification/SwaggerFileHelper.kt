/*
 * Decides which files are specifications and builds their models. createSpecificationFile chooses
 * a type for one PSI file and wraps the file in SwSpecificationFile unless the type is NONE.
 * collectSpecificationFiles walks the project's base directory one depth level at a time and skips
 * hidden directories. It keeps files that have a traverser and lie in the scope, then sends each
 * through createSpecificationFile and the caller's filter. BaseModelElementFilter is one such
 * filter.
 */
package com.intellij.swagger.core.model.specification

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.detectPrimarySpecificationType
import com.intellij.swagger.core.detectSpecificationType
import com.intellij.swagger.core.index.getVirtualFileFromUserData
import com.intellij.swagger.core.model.SwUserDefinedSpecifications
import com.intellij.swagger.core.traverser.SpecificationTraverserFactory
import java.nio.file.Path

/** The specifications that describe REST endpoints. */
object BaseModelElementFilter : (SwSpecificationFile) -> Boolean {
  /**
   * Only Swagger-like REST API types pass, so collectSpecificationFiles drops every other
   * specification type when given this filter.
   */
  override fun invoke(file: SwSpecificationFile): Boolean = file.specificationType is SwSpecificationType.SwaggerLikeRestAPI
}

object SwaggerFileHelper {
  /**
   * A file counts only if SpecificationTraverserFactory has a traverser for its file type; the
   * content is not looked at.
   */
  fun isSuitableFileType(file: VirtualFile): Boolean = SpecificationTraverserFactory.getTraverserFor(file.fileType) != null

  /**
   * The model of [psiFile] if it is a specification by the user's mark or by its own content; with
   * [withReferencedParts], a file that a specification references counts too.
   */
  fun createSpecificationFile(psiFile: PsiFile, virtualFile: VirtualFile?, project: Project, withReferencedParts: Boolean): SwSpecificationFile? {
    // The explicit file comes first, then the PSI file's own, then one from its user data; all
    // three may be null.
    val file = virtualFile ?: psiFile.virtualFile ?: getVirtualFileFromUserData(psiFile)
    // With referenced parts, full detection runs and the user's mark is not read. Otherwise a user
    // mark takes priority, and primary detection is the fallback when there is no mark or no file.
    val type = if (withReferencedParts && file != null) detectSpecificationType(file, psiFile)
               else file?.let { project.service<SwUserDefinedSpecifications>().getMark(it) } ?: detectPrimarySpecificationType(file, psiFile)
    // NONE means "not a specification", which callers see as null.
    return if (type is SwSpecificationType.NONE) null else SwSpecificationFile(psiFile, type)
  }

  fun collectSpecificationFiles(project: Project, scope: GlobalSearchScope, filter: (SwSpecificationFile) -> Boolean): Sequence<SwSpecificationFile> {
    // Without a base path, or a virtual file for it, there is no tree to walk and the result is
    // empty.
    val root = project.basePath?.let { VfsUtil.findFile(Path.of(it), false) } ?: return emptySequence()
    val psiManager = PsiManager.getInstance(project)
    // Each generated element is one depth level: first the root alone, then all non-hidden
    // subdirectories of the previous level, ending at the first level with none. For a root
    // holding a and .git, the second level is just [a]. Only the files directly inside each
    // level's directories are then taken, and they are taken lazily.
    return generateSequence(listOf(root)) { dirs -> dirs.flatMap { it.children.orEmpty().filter { c -> c.isDirectory && !c.name.startsWith(".") } }.ifEmpty { null } }
      .flatMap { dirs -> dirs.asSequence().flatMap { it.children.orEmpty().asSequence() } }
      .filter { !it.isDirectory && isSuitableFileType(it) && scope.contains(it) }
      .mapNotNull { file -> psiManager.findFile(file)?.let { createSpecificationFile(it, file, project, false) } }
      .filter(filter)
  }
}
