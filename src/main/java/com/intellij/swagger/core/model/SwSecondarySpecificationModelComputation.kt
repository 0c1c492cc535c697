/*
 * Infers a specification type for a file by walking back through the files that reference it until
 * it reaches one whose detected type is not UNKNOWN, then inherits the type at the referencing
 * location. A depth-first search records visited file URLs so that reference cycles end. It builds
 * the chain from the file that ends the search down to the start file. Outside unit tests the
 * computation runs as a non-blocking read action in smart mode and is cancelled when the
 * SwUserDefinedSpecifications service is disposed.
 */
package com.intellij.swagger.core.model

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.components.service
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.detectPrimarySpecificationType
import com.intellij.swagger.core.index.SwReferenceData
import com.intellij.swagger.core.index.SwReferenceDataWithSource
import com.intellij.swagger.core.index.findReferencesToCurrentFile

fun computeSecondarySpecificationType(specificationPart: PsiFile): SwSpecificationType {
  return if (ApplicationManager.getApplication().isUnitTestMode) {
    computeSecondaryTypeInner(specificationPart)
  }
  else {
    @Suppress("IncorrectParentDisposable")
    ReadAction.nonBlocking<SwSpecificationType> { computeSecondaryTypeInner(specificationPart) }
      .inSmartMode(specificationPart.project)
      .expireWith(specificationPart.project.service<SwUserDefinedSpecifications>())
      .executeSynchronously()
  }
}

private fun computeSecondaryTypeInner(specificationPart: PsiFile): SwSpecificationType {
  val referencesChainToRoot = computeReferencesChainFromRoot(specificationPart)
  // Null (the file already has a primary type other than NONE) and empty (no module, or no chain
  // found) both yield UNKNOWN.
  if (referencesChainToRoot.isNullOrEmpty()) return SwSpecificationType.UNKNOWN
  // The chain runs from the end file to the file that refers to this one, so its last entry is the
  // reference made directly to this file.
  val referenceToCurrentFile = referencesChainToRoot.last()
  val element = referenceToCurrentFile.sourcePsiFile.findElementAt(referenceToCurrentFile.referenceData.referenceOffsetInFile)
                ?: return SwSpecificationType.UNKNOWN
  // Passes true when the reference points inside the file rather than at the whole file.
  return inheritSecondarySpecificationTypeFromCurrentFileConsideringLocation(element,
                                                                             !referenceToCurrentFile.referenceData.referencesEntireFile)
}

private fun computeReferencesChainFromRoot(root: PsiFile): List<SwReferenceDataWithSource>? {
  val virtualFile = root.virtualFile
  if (detectPrimarySpecificationType(virtualFile, root) !is SwSpecificationType.NONE) return null
  val module = ModuleUtilCore.findModuleForFile(root) ?: return emptyList()
  val searchScope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
  val visitedFileUrls = mutableSetOf<String>()
  // Placeholder reference data: the search reads only the file of this wrapper.
  val wrappedSearchRoot = SwReferenceDataWithSource(root, SwReferenceData("", -1, false))
  val path = findReferencesChainDfs(searchScope, visitedFileUrls, wrappedSearchRoot)
  // the last element is the wrapped search root itself
  return path.dropLast(1)
}

private fun isVisited(sourceRef: SwReferenceDataWithSource, visitedFileUrls: MutableSet<String>) =
  sourceRef.sourcePsiFile.virtualFile.url in visitedFileUrls

private fun markVisited(sourceRef: SwReferenceDataWithSource, visitedFileUrls: MutableSet<String>) {
  visitedFileUrls.add(sourceRef.sourcePsiFile.virtualFile.url)
}

private fun shouldContinueSearch(sourceRef: SwReferenceDataWithSource): Boolean =
  detectPrimarySpecificationType(sourceRef.sourcePsiFile.virtualFile, sourceRef.sourcePsiFile) is SwSpecificationType.UNKNOWN

private fun findReferencesChainDfs(
  searchScope: GlobalSearchScope,
  visitedFileUrls: MutableSet<String>,
  currentRoot: SwReferenceDataWithSource,
): List<SwReferenceDataWithSource> {
  if (isVisited(currentRoot, visitedFileUrls)) return emptyList()
  if (!shouldContinueSearch(currentRoot)) return listOf(currentRoot)
  // Marking happens after the stop check, so files that end the search never enter the visited
  // set.
  markVisited(currentRoot, visitedFileUrls)

  for (nextReference in findReferencesToCurrentFile(currentRoot.sourcePsiFile, searchScope)) {
    val maybePath = findReferencesChainDfs(searchScope, visitedFileUrls, nextReference)
    // The first chain found wins, so the order of the returned references decides the end file.
    // Each level appends itself: end file E, referrer A and start S give [E, A, S].
    if (maybePath.isNotEmpty()) return maybePath + currentRoot
  }
  return emptyList()
}
