// Stand-in of the YAML plug-in's YAMLValue: a mapping, a sequence or a scalar.
package org.jetbrains.yaml.psi;

import standin.psi.Node;

public abstract class YAMLValue extends YAMLPsiElement {
  public YAMLValue(Node parent, int start, int end) { super(parent, start, end); }
}
