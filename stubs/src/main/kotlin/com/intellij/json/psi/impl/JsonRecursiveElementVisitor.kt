// Stand-in of the IDE's JsonRecursiveElementVisitor: visits the whole tree, properties through visitProperty.
package com.intellij.json.psi.impl

import com.intellij.json.psi.JsonProperty
import com.intellij.psi.PsiRecursiveElementVisitor

open class JsonRecursiveElementVisitor : PsiRecursiveElementVisitor() {
  open fun visitProperty(property: JsonProperty) = visitElement(property)
}
