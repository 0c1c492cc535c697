/*
 * Lets a model element backed by a PSI element look up other parts of its specification file by
 * path. Two helpers are picked per file: a paths provider chosen by the detected specification
 * family and cached on the file, and a traverser chosen by file type. traverseSafely needs both
 * and returns a caller-supplied default when either is missing, and every lookup method goes
 * through it. Path segments may be plain strings or lambdas run against the provider, so one call
 * resolves to each family's own key names.
 */
package com.intellij.swagger.core.model.api

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.util.CachedValue
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.detectSpecificationType
import com.intellij.swagger.core.model.specification.Asyncapi2PathsProvider
import com.intellij.swagger.core.model.specification.Openapi3PathsProvider
import com.intellij.swagger.core.model.specification.SwPathsProvider
import com.intellij.swagger.core.model.specification.SwStringLeafElement
import com.intellij.swagger.core.model.specification.Swagger2PathsProvider
import com.intellij.swagger.core.toListOrEmpty
import com.intellij.swagger.core.traverser.SpecificationTraverser
import com.intellij.swagger.core.traverser.SpecificationTraverserFactory

interface SwMetaHolder : SwModelElement {
    fun getPathsProvider(): SwPathsProvider? {
        val psiFile = sourcePsi?.containingFile ?: return null
        val cachedValuesManager = CachedValuesManager.getManager(psiFile.project)
        // The provider is cached per file and depends only on that file
        return cachedValuesManager.getCachedValue(psiFile, PATHS_PROVIDER_KEY, {
            val virtualFile = psiFile.viewProvider.virtualFile
            val originalFile = psiFile.originalFile
            // Detection looks at both the virtual file and the original file; any type outside the
            // three families gives a null provider, which makes every traverseSafely call return
            // its default.
            val pathsProvider: SwPathsProvider? = when (detectSpecificationType(virtualFile, originalFile)) {
                is SwSpecificationType.Swagger2Family -> Swagger2PathsProvider
                is SwSpecificationType.OpenAPI3Family -> Openapi3PathsProvider
                is SwSpecificationType.AsyncAPIFamily -> Asyncapi2PathsProvider
                else -> null
            }

            // The PSI file is the only dependency, so the cached provider is dropped and
            // recomputed after that file changes.
            CachedValueProvider.Result.create(pathsProvider, psiFile)
        }, false)
    }

    fun getTraverser(): SpecificationTraverser? {
        // Without a containing file there is no file type, so no traverser.
        val fileType: FileType = sourcePsi?.containingFile?.fileType ?: return null
        return SpecificationTraverserFactory.getTraverserFor(fileType)
    }

    fun <T> traverseSafely(
        defaultValue: T,
        block: SpecificationTraverser.(SwPathsProvider) -> T
    ): T {
        val traverser = getTraverser() ?: return defaultValue
        val pathsProvider = getPathsProvider() ?: return defaultValue
        // A null result from the block also falls back to the default; getPath, for example,
        // returns "" when no full path is found.
        return traverser.block(pathsProvider) ?: defaultValue
    }

    fun getPath(): String {
        return traverseSafely("") {
            this.getFullElementPath(sourcePsi).orEmpty()
        }
    }

    fun find(
        vararg path: String
    ): PsiElement? {
        return traverseSafely(null) { this.findByPath(sourcePsi, *path) }
    }

    fun find(
        vararg path: SwPathsProvider.() -> String
    ): PsiElement? {
        // Each lambda is evaluated against the provider in the given order, so a segment like {
        // PATHS } becomes that family's own PATHS key before the search.
        return traverseSafely(null) { provider -> this.findByPath(sourcePsi, *path.map { it(provider) }.toTypedArray()) }
    }

    fun findAndExpand(
        vararg path: SwPathsProvider.() -> String
    ): List<PsiElement> {
        return traverseSafely(emptyList()) { provider ->
            this.findByPathAndExpand(sourcePsi, *path.map { it(provider) }.toTypedArray()).toListOrEmpty()
        }
    }

    fun findAndExpand(
        vararg path: String
    ): List<PsiElement> {
        return traverseSafely(emptyList()) { this.findByPathAndExpand(sourcePsi, *path).toListOrEmpty() }
    }

    fun findAndGetText(
        readValueName: Boolean,
        path: Array<out SwPathsProvider.() -> String>,
        rootPsi: PsiElement? = sourcePsi
    ): SwLeafElement<String> {
        // The nullable type argument lets the block return null when nothing is found at the path;
        // the elvis below then yields SwStringLeafElement.EMPTY instead of null. rootPsi defaults
        // to sourcePsi, but a caller may start the search from another element.
        return traverseSafely<SwLeafElement<String>?>(null) { provider ->
            val element = this.findByPath(rootPsi, *path.map { it(provider) }.toTypedArray())
                ?: return@traverseSafely null
            SwStringLeafElement(element, readValueName)
        } ?: SwStringLeafElement.EMPTY
    }

    companion object {
        /**
         * The key under which the provider is cached on each PSI file.
         */
        private val PATHS_PROVIDER_KEY: Key<CachedValue<SwPathsProvider>> = Key.create("pathsProviderKey")
    }
}
