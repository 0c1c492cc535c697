// Stand-in of the IDE's EditorColorsScheme.
package com.intellij.openapi.editor.colors;
public interface EditorColorsScheme {}
