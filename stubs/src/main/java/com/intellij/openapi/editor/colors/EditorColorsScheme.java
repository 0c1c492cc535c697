// Stand-in of the IDE's EditorColorsScheme: a named colour scheme.
package com.intellij.openapi.editor.colors;

@FunctionalInterface
public interface EditorColorsScheme {
  String getName();
}
