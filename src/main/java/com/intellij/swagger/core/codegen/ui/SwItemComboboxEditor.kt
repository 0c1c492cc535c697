/*
 * Shows an item's presentable name in the combo box, and reads the typed text back as the matching
 * model item or as a new item built from that text.
 */
package com.intellij.swagger.core.codegen.ui

import javax.swing.plaf.basic.BasicComboBoxEditor

internal class SwItemComboboxEditor(private val comboboxModel: SwSelectorComboboxModel) : BasicComboBoxEditor() {
  override fun setItem(anObject: Any?) {
    editor.text = (anObject as? SwItemModel)?.presentableName ?: ""
  }

  override fun getItem(): Any {
    val componentText = editor.text
    return comboboxModel.findItemWithPresentableName(componentText) ?: SwItemModel(componentText, componentText)
  }
}
