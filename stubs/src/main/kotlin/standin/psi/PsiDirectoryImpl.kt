// Part of the host stand-in: a PsiDirectory over a VirtualFile directory.
package standin.psi

import com.intellij.openapi.fileTypes.PlainTextFileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*

internal class PsiDirectoryImpl(private val dir: VirtualFile, private val manager: PsiManager) : Node(null, 0, 0), PsiDirectory {
  override fun getProject() = manager.project

  // Plain text here, where the platform's directory PSI gives Language.ANY.
  override fun getLanguage() = PlainTextFileType.getLanguage()

  override fun getName(): String = dir.name

  override fun getVirtualFile() = dir

  override fun getParent() = manager.findDirectory(dir.parent)

  override fun getText() = ""

  override fun isValid() = dir.isValid

  override fun getChildren() = arrayOf<PsiElement>(*getSubdirectories(), *getFiles())

  override fun getFiles() = children().mapNotNull(manager::findFile).toTypedArray()

  override fun getSubdirectories() = children().mapNotNull(manager::findDirectory).toTypedArray()

  private fun children() = dir.children.orEmpty()

  override fun findFile(name: String) = manager.findFile(dir.findChild(name))
}
