// Stand-in of the YAML plug-in's YAMLPsiElement: an element of a YAML file's tree.
package org.jetbrains.yaml.psi;

import standin.psi.Node;

public abstract class YAMLPsiElement extends Node {
  public YAMLPsiElement(Node parent, int start, int end) { super(parent, start, end); }
}
