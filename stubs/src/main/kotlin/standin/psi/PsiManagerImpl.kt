// Part of the host stand-in: a project's PsiManager; a file's PSI is kept, re-parsed in place when its text changed.
package standin.psi

import com.intellij.json.JsonFileType
import com.intellij.json.psi.JsonFile
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileTypes.*
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*
import org.jetbrains.yaml.YAMLFileType
import org.jetbrains.yaml.psi.YAMLFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class PsiManagerImpl(private val project: Project) : PsiManager() {
  private val files = ConcurrentHashMap<VirtualFile, FileNode>()
  private val directories = ConcurrentHashMap<VirtualFile, PsiDirectory>()

  override fun getProject() = project

  @Synchronized
  override fun findFile(file: VirtualFile?): PsiFile? {
    if (file == null || file.isDirectory || !file.isValid) return null
    val document = FileDocumentManager.getInstance().getDocument(file) ?: return null
    val psi = files.computeIfAbsent(file, ::create)
    // PSI catches up with the document on each findFile call here; in the platform it changes only
    // when PsiDocumentManager commits the document.
    if (psi.stamp != document.modificationStamp) {
      psi.reparse(document)
      MODIFICATIONS.incrementAndGet()
    }
    return psi
  }

  private fun create(file: VirtualFile) = when (file.fileType.takeIf { it != PlainTextFileType } ?: FileTypeManager.getInstance().getFileTypeByFileName(file.name)) {
    YAMLFileType -> YAMLFile(file, this)
    JsonFileType -> JsonFile(file, this)
    else -> FileNode(file, this, PlainTextFileType)
  }

  override fun findDirectory(file: VirtualFile?): PsiDirectory? =
    if (file == null || !file.isDirectory) null else directories.computeIfAbsent(file) { PsiDirectoryImpl(it, this) }

  companion object {
    @JvmField
    val MODIFICATIONS = AtomicLong()
  }
}
