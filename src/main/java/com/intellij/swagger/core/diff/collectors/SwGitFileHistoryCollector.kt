package com.intellij.swagger.core.diff.collectors

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.util.ExecUtil
import com.intellij.psi.PsiFile

/**
 * The previous revision of a file is its content in the last commit that touched it when the file has local changes, else
 * in the commit before that one, read with the `git` command.
 */
class SwGitFileHistoryCollector : SwFileHistoryCollector {
  override fun isAvailableFor(psiFile: PsiFile): Boolean = lastRevision(psiFile) != null

  override fun collectFileSnapshots(psiFile: PsiFile): Collection<FileRevision> {
    val revision = lastRevision(psiFile) ?: return emptyList()
    val content = git(psiFile, "show", "$revision:./${psiFile.virtualFile.name}") ?: return emptyList()
    return listOf(FileRevision(revision.take(8), psiFile.fileType, content))
  }

  private fun lastRevision(psiFile: PsiFile): String? {
    val name = psiFile.virtualFile?.name ?: return null
    val changed = !git(psiFile, "status", "--porcelain", "--", name).isNullOrEmpty()
    return git(psiFile, "log", "-n", "2", "--format=%H", "--", name)?.lines()?.getOrNull(if (changed) 0 else 1)?.ifEmpty { null }
  }

  /**
   * Runs git in the file's directory; null when git fails or is missing.
   */
  private fun git(psiFile: PsiFile, vararg arguments: String): String? {
    val directory = psiFile.virtualFile?.parent?.takeIf { it.isInLocalFileSystem } ?: return null
    val output = runCatching { ExecUtil.execAndGetOutput(GeneralCommandLine("git", *arguments).withWorkDirectory(directory.path)) }
      .getOrNull() ?: return null
    return output.stdout.takeIf { output.exitCode == 0 }
  }
}
