/*
 * Defines the name column of the CLI parameters table, where each row's name is edited through a
 * combo box listing the properties that the fetcher reports. Storing a name also replaces the
 * row's value with that property's default value. Picking an item in the combo schedules editing
 * of column 1 in the selected row, so the value can be entered next.
 */
package com.intellij.swagger.core.codegen.ui

import com.intellij.openapi.ui.ComboBox
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.codegen.CliArgumentViewModel
import com.intellij.swagger.core.codegen.completion.PropertyMeta
import com.intellij.ui.TableUtil
import com.intellij.util.ui.AbstractTableCellEditor
import com.intellij.util.ui.ColumnInfo
import java.awt.Component
import java.awt.event.ItemEvent
import javax.swing.JTable
import javax.swing.SwingUtilities
import javax.swing.table.TableCellEditor

/**
 * [ColumnInfo] that is responsible for managing parameter keys.
 */
internal class ParameterNameColumn(
  private val propertiesFetcher: () -> List<PropertyMeta>,
  private val tableView: CliParametersTableView
) : ColumnInfo<CliArgumentViewModel, String>(SwaggerBundle.message("run.configuration.codegen.parameter.name.title")) {

  override fun valueOf(item: CliArgumentViewModel) = item.name ?: ""

  override fun setValue(item: CliArgumentViewModel, name: String) {
    item.name = name
    // For example, picking a name whose property has default "true" sets the value to "true". A
    // name that matches no property sets the value to null, which discards any earlier value.
    item.value = propertiesFetcher().firstOrNull { it.propertyName == name }?.defaultValue
  }

  override fun isCellEditable(item: CliArgumentViewModel?) = true

  override fun getEditor(item: CliArgumentViewModel?): TableCellEditor {
    return object : AbstractTableCellEditor() {

      /**
       * Each getEditor call builds a new combo from the fetcher's current list, so property
       * changes appear the next time a cell is edited.
       */
      private val myVariantsCB: ComboBox<SwItemModel> =
        propertiesFetcher()
          .map { codegenProperty -> SwItemModel(codegenProperty.propertyName, codegenProperty.defaultValue, codegenProperty.hint) }
          .createSimpleCombobox(onSelectedItem = { itemEvent: ItemEvent ->
            val codegenProperty = itemEvent.itemSelectable.selectedObjects.singleOrNull() as? SwItemModel
            if (codegenProperty != null) {
              // The switch to the value cell is deferred to a later event, after the current
              // selection event has been handled.
              SwingUtilities.invokeLater {
                TableUtil.editCellAt(tableView, tableView.selectedRow, 1)
              }
            }
          })

      override fun getTableCellEditorComponent(table: JTable, value: Any, isSelected: Boolean, row: Int, column: Int): Component = myVariantsCB
      /**
       * The presentable name is what setValue receives, and an empty string is returned when
       * nothing is selected.
       */
      override fun getCellEditorValue(): Any = (myVariantsCB.selectedItem as? SwItemModel)?.presentableName ?: ""
    }
  }
}
