// Stand-in of the IDE's EditorColorsScheme.
package com.intellij.openapi.editor.colors;
@FunctionalInterface
public interface EditorColorsScheme {
  String getName();
}
