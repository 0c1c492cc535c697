/*
 * Compares two specification files. computeSwaggerDiff builds a specification model for each
 * PsiFile and pairs them into an SwModifiedSpecification, returning null if either model cannot be
 * built. calculateDiffBetween indexes two element collections by a caller-supplied identifier and
 * sorts the identifiers into created, removed and preserved groups. Each preserved pair of
 * elements is wrapped by the caller's function.
 */
package com.intellij.swagger.core.diff

import com.intellij.psi.PsiFile
import com.intellij.swagger.core.diff.model.SwModifiedElement
import com.intellij.swagger.core.diff.model.SwModifiedSpecification
import com.intellij.swagger.core.model.specification.SwaggerFileHelper

fun computeSwaggerDiff(original: PsiFile, modified: PsiFile): SwModifiedSpecification? {
    val originalSpecification =
        SwaggerFileHelper.createSpecificationFile(original, original.virtualFile, original.project, false) ?: return null
    val modifiedSpecification =
        SwaggerFileHelper.createSpecificationFile(modified, modified.virtualFile, modified.project, false) ?: return null

    return SwModifiedSpecification(originalSpecification, modifiedSpecification).also { it.modificationType }
}

/**
 * Duplicate identifiers within one collection collapse before comparison, because toMap keeps only
 * the last element for each key.
 */
fun <Identifier, Element> calculateDiffBetween(
    original: Collection<Element>,
    modified: Collection<Element>,
    identifyingFunction: (Element) -> Identifier,
    wrappingFunction: (Element, Element) -> SwModifiedElement<*>,
) = calculateDiffBetween(
    original.mapIdentifierToSelf(identifyingFunction),
    modified.mapIdentifierToSelf(identifyingFunction),
    wrappingFunction,
)

private fun <Identifier, Element> calculateDiffBetween(
    original: Map<Identifier, Element>,
    modified: Map<Identifier, Element>,
    wrappingFunction: (Element, Element) -> SwModifiedElement<*>,
): SwDiffResult<Element> {
    // A key is preserved only when the other map holds a non-null value for it. For example,
    // original {a, b} and modified {b, c} give preserved [b], removed [a], and later created [c].
    val (preservedIdentifiersBefore, removedIdentifiers) = original.keys.partition { modified[it] != null }
    val (preservedIdentifiersAfter, createdIdentifiers) = modified.keys.partition { original[it] != null }

    // Both lists hold the keys common to the two maps, so their sizes match. Kotlin's assert is
    // checked only when JVM assertions are enabled.
    assert(preservedIdentifiersBefore.size == preservedIdentifiersAfter.size) {
        """Different number of preserved items found: ${preservedIdentifiersBefore.size} from original and ${preservedIdentifiersAfter.size} from modified"""
    }

    val preservedItems = preservedIdentifiersBefore.mapNotNull { identifier ->
        val itemBefore = original[identifier]
        val itemAfter = modified[identifier]
        // The lookups are typed nullable even though partition already guaranteed both values; any
        // such pair is dropped instead of wrapped.
        if (itemBefore == null || itemAfter == null) return@mapNotNull null

        wrappingFunction(itemBefore, itemAfter)
    }

    val createdItems = createdIdentifiers.mapNotNull { modified[it] }

    val removedItems = removedIdentifiers.mapNotNull { original[it] }

    // The argument order is created, removed, then preserved.
    return SwDiffResult(createdItems, removedItems, preservedItems)
}

private fun <Element, Identifier> Collection<Element>.mapIdentifierToSelf(
    identifyingFunction: (Element) -> Identifier,
): Map<Identifier, Element> = map { identifyingFunction(it) to it }.toMap()
