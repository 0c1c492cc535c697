/*
 * A two-column table of parameter names and values. setParameters loads copies, addParameter
 * appends an empty row, and getParameters returns only the rows that have a name.
 */
package com.intellij.swagger.core.codegen.ui

import com.intellij.swagger.core.codegen.CliArgumentViewModel
import com.intellij.swagger.core.codegen.completion.PropertyMeta
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel

/**
 * The extra CLI parameters of a codegen run: a name, offered from the generator's known properties, and a value.
 */
class CliParametersTableView(propertiesFetcher: () -> List<PropertyMeta>) : TableView<CliArgumentViewModel>() {
  init {
    setModelAndUpdateColumns(ListTableModel<CliArgumentViewModel>(ParameterNameColumn(propertiesFetcher, this), ParameterValueColumn))
  }

  fun setParameters(parameters: List<CliArgumentViewModel>) {
    // Each entry is copied, so edits in the table leave the configuration's list unchanged until
    // they are applied.
    listTableModel.items = parameters.map { CliArgumentViewModel(it.name, it.value) }
  }

  /**
   * Rows with a blank name, such as one added and left empty, are dropped.
   */
  fun getParameters(): List<CliArgumentViewModel> = items.filter { !it.name.isNullOrBlank() }

  fun addParameter() {
    listTableModel.addRow(CliArgumentViewModel())
  }
}

private object ParameterValueColumn : ColumnInfo<CliArgumentViewModel, String>("Value") {
  override fun valueOf(item: CliArgumentViewModel): String = item.value ?: ""

  override fun setValue(item: CliArgumentViewModel, value: String) {
    item.value = value
  }

  /**
   * Every value cell can be edited, including cells in rows that have no name yet.
   */
  override fun isCellEditable(item: CliArgumentViewModel?): Boolean = true
}
