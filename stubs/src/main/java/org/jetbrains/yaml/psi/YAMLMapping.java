// Stand-in of the YAML plug-in's YAMLMapping: block or flow mapping.
package org.jetbrains.yaml.psi;

import standin.psi.Node;

import java.util.Collection;

public class YAMLMapping extends YAMLValue {
  public YAMLMapping(Node parent, int start, int end) { super(parent, start, end); }

  public Collection<YAMLKeyValue> getKeyValues() { return kids(YAMLKeyValue.class); }
}
