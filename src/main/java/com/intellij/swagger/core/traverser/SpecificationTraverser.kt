package com.intellij.swagger.core.traverser

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.swagger.core.model.api.SwLeafElement
import com.intellij.swagger.core.model.specification.SwStringLeafElement
import com.intellij.swagger.core.model.specification.keyName
import com.intellij.swagger.core.model.specification.wrapToLeafElement

/**
 * Walks the tree of a YAML or JSON specification by key names. Lookups return key-values (properties), not bare
 * values; a file stands for its top-level value.
 */
abstract class SpecificationTraverser {
  abstract fun getValueIfKeyValue(node: PsiElement?): PsiElement?
  abstract fun getChildValueByKeyName(node: PsiElement?, name: String): PsiElement?
  abstract fun getValuesAsSequenceFrom(node: PsiElement?): Sequence<PsiElement>
  abstract fun getTopLevelValueOf(psiFile: PsiFile?): PsiElement?
  abstract fun getFullElementPath(node: PsiElement?): String?
  abstract fun getParent(node: PsiElement?): PsiElement?

  /** The node's own name (its key), or [value] when it has none. */
  open fun getNameOr(node: PsiElement?, value: String?): SwLeafElement<String> {
    if (node == null) return SwStringLeafElement.EMPTY
    return wrapToLeafElement(node.keyName() ?: value.orEmpty(), node)
  }

  fun findByPath(root: PsiElement?, vararg path: String): PsiElement? {
    var node = if (root is PsiFile) getTopLevelValueOf(root) else root
    for (name in path) node = getChildValueByKeyName(getValueIfKeyValue(node), name) ?: return null
    return node
  }

  fun findByPathAndExpand(root: PsiElement?, vararg path: String): Sequence<PsiElement>? =
    findByPath(root, *path)?.let { getValuesAsSequenceFrom(it) }
}
