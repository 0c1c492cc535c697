// Stand-in of the YAML plug-in's YamlRecursivePsiElementVisitor: visits the whole tree, key-values by visitKeyValue.
package org.jetbrains.yaml.psi

import com.intellij.psi.PsiRecursiveElementVisitor

open class YamlRecursivePsiElementVisitor : PsiRecursiveElementVisitor() {
  open fun visitKeyValue(keyValue: YAMLKeyValue) = visitElement(keyValue)
}
