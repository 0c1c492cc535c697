// Stand-in of the YAML plug-in's YAMLSequenceItem: an item of a sequence (from its "-" in a block sequence).
package org.jetbrains.yaml.psi;

import standin.psi.Node;

public class YAMLSequenceItem extends YAMLPsiElement {
  public YAMLSequenceItem(Node parent, int start, int end) { super(parent, start, end); }

  public YAMLValue getValue() { return kids.isEmpty() ? null : (YAMLValue)kids.get(0); }
}
