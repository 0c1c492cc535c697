package com.intellij.swagger.core.model

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.detectSpecificationType

/**
 * The type of a file that [element] (a `$ref` value) references: the type of the file holding the reference, whether
 * the reference points into the file ([considerLocation]) or at the whole file.
 */
fun inheritSecondarySpecificationTypeFromCurrentFileConsideringLocation(element: PsiElement, considerLocation: Boolean): SwSpecificationType {
  val file = element.containingFile.originalFile
  val virtualFile = file.virtualFile ?: return SwSpecificationType.UNKNOWN
  return detectSpecificationType(virtualFile, file)
}
