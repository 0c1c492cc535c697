// Stand-in of the IDE's EditorColorsScheme, EditorColorsListener and EditorColorsManager (only its TOPIC).
package com.intellij.openapi.editor.colors

import com.intellij.util.messages.Topic

interface EditorColorsScheme

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}

abstract class EditorColorsManager {
  companion object {
    @JvmField val TOPIC = Topic("EditorColorsListener", EditorColorsListener::class.java)
  }
}
