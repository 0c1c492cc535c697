// Stand-in of the IDE's SettingsEditor.
package com.intellij.openapi.options

import javax.swing.JComponent

abstract class SettingsEditor<Settings> {
  protected abstract fun resetEditorFrom(s: Settings)
  protected abstract fun applyEditorTo(s: Settings)
  protected abstract fun createEditor(): JComponent
  val component: JComponent by lazy { createEditor() }
  fun resetFrom(s: Settings) = resetEditorFrom(s)
  fun applyTo(s: Settings) = applyEditorTo(s)
}
