// Stand-in of the IDE's TableView: a JTable over a ListTableModel whose columns give the cell editors.
package com.intellij.ui.table;
import com.intellij.util.ui.ListTableModel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import java.util.*;
public class TableView<Item> extends JTable {
  public TableView() { this(new ListTableModel<>()); }
  public TableView(ListTableModel<Item> model) { super(model); }
  public void setModelAndUpdateColumns(ListTableModel<Item> model) { setModel(model); }
  @SuppressWarnings("unchecked")
  public ListTableModel<Item> getListTableModel() { return (ListTableModel<Item>)getModel(); }
  public List<Item> getItems() { return getListTableModel().getItems(); }
  public Item getSelectedObject() { return getSelectedRow() < 0 ? null : getListTableModel().getItem(convertRowIndexToModel(getSelectedRow())); }
  public TableCellEditor getCellEditor(int row, int column) {
    TableCellEditor e = getListTableModel().getColumnInfos()[convertColumnIndexToModel(column)].getEditor(getListTableModel().getItem(convertRowIndexToModel(row)));
    return e != null ? e : super.getCellEditor(row, column);
  }
}
