// Stand-in of the IDE's ListTableModel: a table model over a list of items, one ColumnInfo per column.
package com.intellij.util.ui;

import javax.swing.table.AbstractTableModel;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ListTableModel<Item> extends AbstractTableModel implements ItemRemovable {
  private ColumnInfo[] myColumns;
  private List<Item> myItems;

  public ListTableModel(ColumnInfo... columns) { this(columns, new ArrayList<>()); }

  public ListTableModel(ColumnInfo[] columns, List<Item> items) {
    myColumns = columns;
    myItems = new ArrayList<>(items);
  }

  public ColumnInfo[] getColumnInfos() { return myColumns; }

  public void setColumnInfos(ColumnInfo[] columns) {
    myColumns = columns;
    fireTableStructureChanged();
  }

  public List<Item> getItems() { return List.copyOf(myItems); }

  public void setItems(List<Item> items) {
    myItems = new ArrayList<>(items);
    fireTableDataChanged();
  }

  public Item getItem(int row) { return myItems.get(row); }

  public void addRow(Item item) { insertRow(myItems.size(), item); }

  public void insertRow(int row, Item item) {
    myItems.add(row, item);
    fireTableRowsInserted(row, row);
  }

  @Override
  public void removeRow(int row) {
    myItems.remove(row);
    fireTableRowsDeleted(row, row);
  }

  @Override
  public int getRowCount() { return myItems.size(); }

  @Override
  public int getColumnCount() { return myColumns.length; }

  @Override
  public String getColumnName(int column) { return myColumns[column].getName(); }

  @Override
  public Class<?> getColumnClass(int column) { return myColumns[column].getColumnClass(); }

  @Override
  public Object getValueAt(int row, int column) { return myColumns[column].valueOf(myItems.get(row)); }

  @Override
  public void setValueAt(Object value, int row, int column) {
    myColumns[column].setValue(myItems.get(row), value);
    fireTableCellUpdated(row, column);
  }

  @Override
  public boolean isCellEditable(int row, int column) { return myColumns[column].isCellEditable(myItems.get(row)); }
}
