// Stand-in of the IDE's ColumnInfo, ListTableModel, ItemRemovable, AbstractTableCellEditor, StatusText, JBUI, StartupUiUtil.
package com.intellij.util.ui

import java.awt.Dimension
import javax.swing.AbstractCellEditor
import javax.swing.table.AbstractTableModel
import javax.swing.table.TableCellEditor

abstract class ColumnInfo<Item, Aspect>(val name: String) {
  abstract fun valueOf(item: Item): Aspect
  open fun setValue(item: Item, value: Aspect) {}
  open fun isCellEditable(item: Item?) = false
  open fun getEditor(item: Item?): TableCellEditor? = null
}

interface ItemRemovable {
  fun removeRow(index: Int)
}

@Suppress("UNCHECKED_CAST")
class ListTableModel<Item>(vararg val columnInfos: ColumnInfo<Item, *>) : AbstractTableModel(), ItemRemovable {
  private var list = mutableListOf<Item>()
  var items: List<Item>
    get() = list.toList()
    set(value) {
      list = value.toMutableList()
      fireTableDataChanged()
    }

  fun getItem(row: Int) = list[row]

  fun addRow(item: Item) {
    list += item
    fireTableRowsInserted(list.size - 1, list.size - 1)
  }

  override fun removeRow(index: Int) {
    list.removeAt(index)
    fireTableRowsDeleted(index, index)
  }

  override fun getRowCount() = list.size
  override fun getColumnCount() = columnInfos.size
  override fun getColumnName(column: Int) = columnInfos[column].name
  override fun getValueAt(row: Int, column: Int) = columnInfos[column].valueOf(list[row])

  override fun setValueAt(value: Any?, row: Int, column: Int) {
    (columnInfos[column] as ColumnInfo<Item, Any?>).setValue(list[row], value)
    fireTableCellUpdated(row, column)
  }

  override fun isCellEditable(row: Int, column: Int) = columnInfos[column].isCellEditable(list[row])
}

abstract class AbstractTableCellEditor : AbstractCellEditor(), TableCellEditor

class StatusText(private val owner: java.awt.Component? = null) {
  var text = ""
    set(value) {
      field = value
      owner?.repaint()
    }
}

object JBUI {
  /**
   * Unscaled here, while the IDE scales both values by the UI scale factor.
   */
  fun size(width: Int, height: Int) = Dimension(width, height)
}

object StartupUiUtil {
  /**
   * Fixed false in this stub, while the IDE gives true under a dark theme.
   */
  val isUnderDarcula get() = false
}
