/*
 * Item and model types for editable combo boxes whose entries show a presentable name and may
 * carry a default value and a hint.
 */
package com.intellij.swagger.core.codegen.ui

import com.intellij.openapi.ui.ComboBox
import java.awt.event.ItemEvent
import javax.swing.DefaultComboBoxModel

class SwItemModel(val presentableName: String, val defaultValue: String?, val hint: String? = null) {
  /**
   * The combo box shows each item through toString.
   */
  override fun toString(): String = presentableName
}

class SwSelectorComboboxModel(items: List<SwItemModel>) : DefaultComboBoxModel<SwItemModel>(items.toTypedArray()) {
  /**
   * A linear scan in which the first exact match wins; null when there is none.
   */
  fun findItemWithPresentableName(text: String): SwItemModel? =
    (0 until size).map(::getElementAt).firstOrNull { it.presentableName == text }
}

/**
 * An editable combo box over the items; [onSelectedItem] runs when an item gets selected.
 */
fun List<SwItemModel>.createSimpleCombobox(onSelectedItem: (ItemEvent) -> Unit): ComboBox<SwItemModel> {
  val model = SwSelectorComboboxModel(this)
  return ComboBox(model).apply {
    isEditable = true
    editor = SwItemComboboxEditor(model)
    // Only SELECTED events pass, so deselecting the previous item does not run the callback.
    addItemListener { if (it.stateChange == ItemEvent.SELECTED) onSelectedItem(it) }
  }
}
