/*
 * Extension point for sources of earlier file versions; each collector first says whether it can
 * serve a file, then its snapshots are requested.
 */
package com.intellij.swagger.core.diff.collectors

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileTypes.FileType
import com.intellij.psi.PsiFile

/**
 * Gives earlier versions of a file, e.g. from a version control system.
 */
interface SwFileHistoryCollector {
  fun isAvailableFor(psiFile: PsiFile): Boolean

  fun collectFileSnapshots(psiFile: PsiFile): Collection<FileRevision>

  companion object {
    val EP_NAME: ExtensionPointName<SwFileHistoryCollector> = ExtensionPointName.create("com.intellij.swagger.fileHistoryCollector")
  }
}

/**
 * One earlier version: its revision id, its file type when known, and its text.
 */
class FileRevision(val revisionNumber: String, val fileType: FileType?, val content: CharSequence)
