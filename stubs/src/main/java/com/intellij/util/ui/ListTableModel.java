// Stand-in of the IDE's ListTableModel: rows are items, one ColumnInfo per column.
package com.intellij.util.ui;
import javax.swing.table.AbstractTableModel;
import java.util.*;
@SuppressWarnings({"unchecked", "rawtypes"})
public class ListTableModel<Item> extends AbstractTableModel implements ItemRemovable {
  private final ColumnInfo[] myColumns;
  private List<Item> myItems;
  public ListTableModel(ColumnInfo... columns) { this(columns, List.of()); }
  public ListTableModel(ColumnInfo[] columns, List<Item> items) {
    myColumns = columns;
    myItems = new ArrayList<>(items);
  }
  public ColumnInfo[] getColumnInfos() { return myColumns; }
  public List<Item> getItems() { return List.copyOf(myItems); }
  public void setItems(List<Item> items) {
    myItems = new ArrayList<>(items);
    fireTableDataChanged();
  }
  public Item getItem(int row) { return myItems.get(row); }
  public void addRow(Item item) {
    myItems.add(item);
    fireTableRowsInserted(myItems.size() - 1, myItems.size() - 1);
  }
  public void removeRow(int row) {
    myItems.remove(row);
    fireTableRowsDeleted(row, row);
  }
  public int getRowCount() { return myItems.size(); }
  public int getColumnCount() { return myColumns.length; }
  public String getColumnName(int column) { return myColumns[column].getName(); }
  public Object getValueAt(int row, int column) { return myColumns[column].valueOf(myItems.get(row)); }
  public void setValueAt(Object value, int row, int column) {
    myColumns[column].setValue(myItems.get(row), value);
    fireTableCellUpdated(row, column);
  }
  public boolean isCellEditable(int row, int column) { return myColumns[column].isCellEditable(myItems.get(row)); }
}
