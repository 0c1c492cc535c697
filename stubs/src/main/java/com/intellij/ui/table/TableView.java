// Stand-in of the IDE's TableView: a JTable over a ListTableModel whose columns give the cell editors and renderers.
package com.intellij.ui.table;

import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.ListTableModel;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import java.util.ArrayList;
import java.util.List;

public class TableView<Item> extends JTable {
  public TableView() { this(new ListTableModel<>()); }

  public TableView(ListTableModel<Item> model) { super(model); }

  public void setModelAndUpdateColumns(ListTableModel<Item> model) { setModel(model); }

  @SuppressWarnings("unchecked")
  public ListTableModel<Item> getListTableModel() { return (ListTableModel<Item>)getModel(); }

  public List<Item> getItems() { return getListTableModel().getItems(); }

  public Item getSelectedObject() {
    int row = getSelectedRow();
    return row < 0 ? null : getListTableModel().getItem(convertRowIndexToModel(row));
  }

  public List<Item> getSelectedObjects() {
    List<Item> items = new ArrayList<>();
    for (int row : getSelectedRows()) items.add(getListTableModel().getItem(convertRowIndexToModel(row)));
    return items;
  }

  @SuppressWarnings("unchecked")
  private ColumnInfo<Item, ?> column(int column) { return getListTableModel().getColumnInfos()[convertColumnIndexToModel(column)]; }

  @Override
  public TableCellEditor getCellEditor(int row, int column) {
    TableCellEditor editor = column(column).getEditor(getListTableModel().getItem(convertRowIndexToModel(row)));
    return editor != null ? editor : super.getCellEditor(row, column);
  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    TableCellRenderer renderer = column(column).getRenderer(getListTableModel().getItem(convertRowIndexToModel(row)));
    return renderer != null ? renderer : super.getCellRenderer(row, column);
  }
}
