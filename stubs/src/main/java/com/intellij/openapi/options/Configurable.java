// Stand-in of the IDE's Configurable.
package com.intellij.openapi.options;
import javax.swing.JComponent;
public interface Configurable {
  String getDisplayName();
  default String getHelpTopic() { return null; }
  JComponent createComponent();
  boolean isModified();
  void apply();
  default void reset() {}
  default void disposeUIResources() {}
}
