// Stand-in of the YAML plug-in's YamlRecursivePsiElementVisitor: visits the whole tree, key-values through visitKeyValue.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiRecursiveElementVisitor;

public class YamlRecursivePsiElementVisitor extends PsiRecursiveElementVisitor {
  public void visitKeyValue(YAMLKeyValue keyValue) { visitElement(keyValue); }
}
