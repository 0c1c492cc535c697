// Part of the host stand-in: find usages.
package standin.micro

import com.intellij.find.findUsages.*
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.*
import standin.Extensions
import java.nio.file.*
import kotlin.io.path.*

object Usages {
  /** The handler offered at [offset] of [file], for the innermost element there that has one. */
  fun handlerAt(file: PsiFile, offset: Int): FindUsagesHandler? {
    val factories = Extensions.instances<FindUsagesHandlerFactory>("com.intellij.findUsagesHandlerFactory")
    var e: PsiElement? = file.findElementAt(offset)
    while (e != null) {
      val element: PsiElement = e
      factories.firstOrNull { it.canFindUsages(element) }?.let { return it.createFindUsagesHandler(element, false) }
      e = if (element is PsiFile) null else element.parent
    }
    return null
  }

  /** The references to [target], or to what its last reference resolves to: the definition it names, else the file. */
  fun find(project: Project, target: PsiElement): List<PsiReference> {
    val manager = PsiManager.getInstance(project)
    val result = ArrayList<PsiReference>()
    val targets = listOfNotNull(target, target.references.lastOrNull()?.resolve())
    fun walk(e: PsiElement) {
      e.references.filterTo(result) { r -> r.resolve().let { t -> targets.any { manager.areElementsEquivalent(t, it) } } }
      e.children.forEach(::walk)
    }
    val base = Path.of(project.basePath)
    Files.walk(base).use { paths ->
      paths.filter { Files.isRegularFile(it) && it.extension.lowercase() in setOf("yaml", "yml", "json") &&
                     base.relativize(it).none { n -> n.name in setOf(".idea", ".git", "target", "node_modules") } }
        .sorted().forEach { p -> VfsUtil.findFile(p, false)?.let { manager.findFile(it) }?.let(::walk) }
    }
    return result
  }
}
