// Stand-in of the IDE's CreateFileFromTemplateAction and CreateFileFromTemplateDialog.Builder: files from internal templates.
package com.intellij.ide.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import standin.Extensions
import java.nio.file.Files
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JOptionPane

class CreateFileFromTemplateDialog {
  interface Builder {
    fun setTitle(title: String): Builder
    fun addKind(kind: String, icon: Icon?, templateName: String): Builder
  }
}

abstract class CreateFileFromTemplateAction(text: Supplier<String>, description: Supplier<String>, icon: Icon?) : AnAction(text.get(), description.get(), icon) {
  protected abstract fun buildDialog(project: Project, directory: PsiDirectory, builder: CreateFileFromTemplateDialog.Builder)
  protected abstract fun getActionName(directory: PsiDirectory?, newName: String, templateName: String?): String

  private fun kinds(project: Project, dir: PsiDirectory) = LinkedHashMap<String, String>().also { kinds ->
    buildDialog(project, dir, object : CreateFileFromTemplateDialog.Builder {
      override fun setTitle(title: String) = this
      // The title and kind icons are dropped, so only kind name to template name is kept, unlike
      // the IDE dialog, which shows them.
      override fun addKind(kind: String, icon: Icon?, templateName: String) = apply { kinds[kind] = templateName }
    })
  }

  private fun directory(e: AnActionEvent): PsiDirectory? {
    val project = e.project ?: return null
    val file = e.getData(CommonDataKeys.VIRTUAL_FILE)?.let { if (it.isDirectory) it else it.parent } ?: return null
    return PsiManager.getInstance(project).findDirectory(file)
  }

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = directory(e) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val dir = directory(e) ?: return
    val project = e.project ?: return
    val text = templatePresentation.text
    // Asks through JOptionPane, where the IDE shows its own CreateFileFromTemplateDialog with a
    // name field and a list of kinds.
    val kind = JOptionPane.showInputDialog(null, "Kind", text, JOptionPane.PLAIN_MESSAGE, null, kinds(project, dir).keys.toTypedArray(), null) ?: return
    val name = JOptionPane.showInputDialog(text, "")
    if (!name.isNullOrBlank()) createFromKind(project, dir, kind as String, name.trim())
  }

  /** Creates the file of the kind with that name, ${NAME} filled in, and opens it; an unknown kind or an existing file is refused. */
  fun createFromKind(project: Project, dir: PsiDirectory, kindName: String, fileName: String): PsiFile {
    val template = requireNotNull(kinds(project, dir)[kindName]) { "Unknown kind: $kindName" }
    check(Extensions.beans("com.intellij.internalFileTemplate").any { template == it.get("name") }) { "No internal file template $template" }
    val ext = template.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
    val base = fileName.removeSuffix(ext)
    val path = dir.virtualFile.toNioPath().resolve(base + ext)
    check(dir.virtualFile.findChild(base + ext) == null) { "File '$path' already exists" }
    val text = javaClass.classLoader.getResourceAsStream("fileTemplates/internal/$template.ft")?.use { String(it.readAllBytes()) }
      ?: error("Missing template resource $template")
    // Replaces only ${NAME} and $NAME, where the IDE runs the template through Velocity with
    // further predefined variables.
    Files.writeString(path, text.replace(Regex("""[$]\{NAME}|[$]NAME\b"""), Regex.escapeReplacement(base)))
    val file = PsiManager.getInstance(project).findFile(VfsUtil.findFile(path, true)!!)
    FileEditorManager.getInstance(project).openFile(file.virtualFile, true)
    return file
  }
}
