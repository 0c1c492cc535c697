// Part of the host stand-in: find usages. It is offered where a registered `com.intellij.findUsagesHandlerFactory`
// can find usages; the usages are the references, in the project's YAML and JSON files, that resolve to the element.
package standin.micro

import com.intellij.find.findUsages.FindUsagesHandler
import com.intellij.find.findUsages.FindUsagesHandlerFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReference
import standin.Extensions
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.extension
import kotlin.io.path.name

object Usages {
  private val SKIPPED = setOf(".idea", ".git", "target", "node_modules")

  /** The handler offered for the element at [offset] of [file] or its nearest parent that has one, or null. */
  @JvmStatic
  fun handlerAt(file: PsiFile, offset: Int): FindUsagesHandler? {
    var element: PsiElement? = file.findElementAt(offset)
    val factories = Extensions.instances<FindUsagesHandlerFactory>("com.intellij.findUsagesHandlerFactory")
    while (element != null) {
      val current: PsiElement = element
      factories.firstOrNull { it.canFindUsages(current) }?.let { return it.createFindUsagesHandler(current, false) }
      element = if (current is PsiFile) null else current.parent
    }
    return null
  }

  @JvmStatic
  fun find(project: Project, target: PsiElement): List<PsiReference> {
    val manager = PsiManager.getInstance(project)
    val result = ArrayList<PsiReference>()
    val base = Path.of(project.basePath)
    Files.walk(base).use { paths ->
      paths.filter { p -> Files.isRegularFile(p) && p.extension.lowercase() in setOf("yaml", "yml", "json") &&
                          base.relativize(p).none { it.name in SKIPPED } }.sorted().forEach { p ->
        val psi = VfsUtil.findFile(p, false)?.let { manager.findFile(it) } ?: return@forEach
        fun walk(e: PsiElement) {
          e.references.filterTo(result) { manager.areElementsEquivalent(it.resolve(), target) }
          e.children.forEach(::walk)
        }
        walk(psi)
      }
    }
    return result
  }
}
