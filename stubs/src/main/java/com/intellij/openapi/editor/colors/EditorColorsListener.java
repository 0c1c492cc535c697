// Stand-in of the IDE's EditorColorsListener.
package com.intellij.openapi.editor.colors;
@FunctionalInterface
public interface EditorColorsListener {
  void globalSchemeChange(EditorColorsScheme scheme);
}
