// Stand-in of the IDE's ColumnInfo.
package com.intellij.util.ui;
import javax.swing.table.TableCellEditor;
public abstract class ColumnInfo<Item, Aspect> {
  private final String myName;
  public ColumnInfo(String name) { myName = name; }
  public String getName() { return myName; }
  public abstract Aspect valueOf(Item item);
  public void setValue(Item item, Aspect value) {}
  public boolean isCellEditable(Item item) { return false; }
  public TableCellEditor getEditor(Item item) { return null; }
  public Class<?> getColumnClass() { return String.class; }
}
