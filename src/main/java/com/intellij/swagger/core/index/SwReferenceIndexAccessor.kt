/*
 * Finds $ref references that point at the given file. The index is keyed only by file name, so
 * candidates are gathered by name and then narrowed by resolving each stored relative path.
 */
package com.intellij.swagger.core.index

import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.concurrency.annotations.RequiresReadLock
import com.intellij.util.indexing.FileBasedIndex

@RequiresReadLock
fun findReferencesToCurrentFile(
  maybeSecondarySpecification: PsiFile,
  searchScope: GlobalSearchScope,
): Sequence<SwReferenceDataWithSource> = when {
  isIndexingRightNow(maybeSecondarySpecification.project) -> emptySequence() // no index access during indexing
  else -> {
    val fileBasedIndex = FileBasedIndex.getInstance()
    val fileNameToSearch = maybeSecondarySpecification.name
    val psiManager = maybeSecondarySpecification.manager
    // Lazily pulls, from every file holding the name key, its records under that key, and drops
    // any that cannot be tied to a source PSI file.
    fileBasedIndex
      .getContainingFilesIterator(SW_REFERENCES_INDEX_ID, fileNameToSearch, searchScope)
      .asSequence()
      .flatMap { indexedFileWithKey ->
        fileBasedIndex.getFileData(SW_REFERENCES_INDEX_ID, indexedFileWithKey, maybeSecondarySpecification.project)
          .get(fileNameToSearch)
          .orEmpty()
          .asSequence()
          .mapNotNull { it.toReferenceDataWithSource(psiManager, indexedFileWithKey) }
      }
      .filter { referenceDataWithSource ->
        val targetFile = VfsUtil.findRelativeFile(
          referenceDataWithSource.referenceData.targetFileRelativePath,
          referenceDataWithSource.sourcePsiFile.virtualFile
        )
        // The path is resolved against the referring file, so of a/common.yaml and b/common.yaml,
        // which share a key, only the real target survives.
        maybeSecondarySpecification.virtualFile == targetFile
      }
  }
}
