// Stand-in of the YAML plug-in's YAMLSequence: block or flow sequence.
package org.jetbrains.yaml.psi;

import standin.psi.Node;

import java.util.List;

public class YAMLSequence extends YAMLValue {
  public YAMLSequence(Node parent, int start, int end) { super(parent, start, end); }

  public List<YAMLSequenceItem> getItems() { return kids(YAMLSequenceItem.class); }
}
