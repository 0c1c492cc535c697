package com.intellij.swagger.core.index

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

/** One `$ref` to a local file: the path as written, the offset of the reference, and whether it names the whole file. */
data class SwReferenceData(val targetFileRelativePath: String, val referenceOffsetInFile: Int, val referencesEntireFile: Boolean)

data class SwReferenceDataWithSource(val sourcePsiFile: PsiFile, val referenceData: SwReferenceData)

fun SwReferenceData.toReferenceDataWithSource(psiManager: PsiManager, file: VirtualFile): SwReferenceDataWithSource? =
  psiManager.findFile(file)?.let { SwReferenceDataWithSource(it, this) }
