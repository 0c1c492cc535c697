/*
 * Resolves a string that names an object property to the schema of the property with that name in
 * the nearest SwPropertiesOwner that encloses the element, and offers every property of that owner
 * as a completion variant. Both resolve and getVariants read the same computed property list,
 * which is rebuilt on each access.
 */
package com.intellij.swagger.core.reference

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.icons.AllIcons
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase
import com.intellij.swagger.core.model.api.SwObjectSchema
import com.intellij.swagger.core.model.api.SwPropertiesOwner
import com.intellij.swagger.core.traverser.SwTreeUtil

class SwObjectPropertyReference(
  element: PsiElement
) : PsiReferenceBase<PsiElement>(element), HighlightedReference {

  override fun resolve(): PsiElement? {
    val unquotedPropertyName = ElementManipulators.getValueText(element)
    // Matching compares the unquoted value text with each property name exactly, and the first
    // match wins, so with duplicate names the earliest listed property is the target.
    return allPropertiesOfContainingObject.firstOrNull { property -> property.name.value == unquotedPropertyName }?.sourcePsi
  }

  override fun getVariants(): Array<Any> {
    // Each variant shows the property name, its declared type as type text, and a parameter icon.
    return allPropertiesOfContainingObject.map { property ->
      LookupElementBuilder.create(property.name.value)
        .withTypeText(property.type.value)
        .withIcon(AllIcons.Nodes.Parameter)
    }.toTypedArray()
  }

  private val allPropertiesOfContainingObject: Collection<SwObjectSchema>
    get() {
      // withSelf = true lets the element itself act as the owner; when no owner is found the list
      // is empty, so resolve returns null and there are no variants.
      val parentOfType = SwTreeUtil.getParentOfType<SwPropertiesOwner>(element, withSelf = true)
      return parentOfType?.childrenProperties ?: emptyList()
    }
}
