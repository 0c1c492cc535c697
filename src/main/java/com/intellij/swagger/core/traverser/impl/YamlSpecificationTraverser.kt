/*
 * Maps generic specification traversal onto the YAML PSI tree. Key-value pairs are unwrapped to
 * their values, mappings are searched by key name, and mappings, sequences and scalars are
 * flattened into sequences of children. Sequence items never appear as nodes of their own:
 * children are returned as the items' values, and parent lookup steps over them.
 */
package com.intellij.swagger.core.traverser.impl

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.parents
import com.intellij.swagger.core.model.api.SwLeafElement
import com.intellij.swagger.core.model.specification.wrapToLeafElement
import com.intellij.swagger.core.traverser.SpecificationTraverser
import org.jetbrains.yaml.YAMLUtil
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLPsiElement
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLSequence
import org.jetbrains.yaml.psi.YAMLSequenceItem
import org.jetbrains.yaml.psi.YAMLValue

@Suppress("UnstableApiUsage")
class YamlSpecificationTraverser : SpecificationTraverser() {

    /**
     * A key-value with no value falls back to the key-value itself, as does any other node.
     */
    override fun getValueIfKeyValue(node: PsiElement?): PsiElement? =
        (node as? YAMLKeyValue)?.value ?: node

    /**
     * Returns the whole key-value pair rather than its value; non-mappings and missing keys give
     * null, and on duplicate keys the first one wins.
     */
    override fun getChildValueByKeyName(node: PsiElement?, name: String): PsiElement? =
        (node as? YAMLMapping)?.keyValues?.find { it.name == name }

    /**
     * Mappings yield their key-value pairs, and sequences yield item values with empty items
     * dropped; a key-value recurses into its value, and anything else, including null, is empty.
     */
    override fun getValuesAsSequenceFrom(node: PsiElement?): Sequence<PsiElement> {
        return when (node) {
            is YAMLMapping -> node.keyValues.asSequence()
            is YAMLSequence -> node.items.asSequence().mapNotNull { it.value }
            is YAMLScalar -> sequenceOf(node)
            is YAMLKeyValue -> getValuesAsSequenceFrom(node.value)
            else -> emptySequence()
        }
    }

    /**
     * Only the first YAML document counts; a non-YAML file or one with no documents gives null.
     */
    override fun getTopLevelValueOf(psiFile: PsiFile?): YAMLValue? =
        (psiFile as? YAMLFile)?.documents?.firstOrNull()?.topLevelValue

    override fun getNameOr(node: PsiElement?, value: String?): SwLeafElement<String> {
        return when (node) {
            is YAMLScalar -> wrapToLeafElement(node.textValue, node)
            else -> super.getNameOr(node, value)
        }
    }

    /**
     * Example: the parts "servers[0]" and "url" become "servers/url"; non-YAML nodes give null.
     */
    override fun getFullElementPath(node: PsiElement?): String? {
        if (node !is YAMLPsiElement) return null
        val yamlElementParts = YAMLUtil.getConfigFullNameParts(node)
        // index suffixes like "[0]" are dropped from each part
        return yamlElementParts.joinToString("/") { it.replace("\\[.*]".toRegex(), "") }
    }

    override fun getParent(node: PsiElement?): PsiElement? {
        // sequence items are skipped, like in getValuesAsSequenceFrom
        return node?.parents(false)?.filterNot { it is YAMLSequenceItem }?.firstOrNull()
    }
}
