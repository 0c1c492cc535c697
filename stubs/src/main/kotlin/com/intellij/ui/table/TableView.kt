// Stand-in of the IDE's TableView: a JTable over a ListTableModel whose columns give the cell editors.
package com.intellij.ui.table

import com.intellij.util.ui.ListTableModel
import javax.swing.JTable
import javax.swing.table.TableCellEditor

@Suppress("UNCHECKED_CAST")
open class TableView<Item> : JTable(ListTableModel<Item>()) {
  fun setModelAndUpdateColumns(model: ListTableModel<Item>) = setModel(model)
  val listTableModel get() = model as ListTableModel<Item>
  val items get() = listTableModel.items

  override fun getCellEditor(row: Int, column: Int): TableCellEditor =
    listTableModel.columnInfos[convertColumnIndexToModel(column)].getEditor(listTableModel.getItem(convertRowIndexToModel(row)))
      ?: super.getCellEditor(row, column)
}
