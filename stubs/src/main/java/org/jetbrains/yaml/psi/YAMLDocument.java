// Stand-in of the YAML plug-in's YAMLDocument: one document of a YAML file.
package org.jetbrains.yaml.psi;

import standin.psi.Node;

public class YAMLDocument extends YAMLPsiElement {
  public YAMLDocument(Node parent, int start, int end) { super(parent, start, end); }

  public YAMLValue getTopLevelValue() { return kids.isEmpty() ? null : (YAMLValue)kids.get(0); }
}
