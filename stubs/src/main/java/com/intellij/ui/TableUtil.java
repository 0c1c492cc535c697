// Stand-in of the IDE's TableUtil.
package com.intellij.ui;
import com.intellij.util.ui.ItemRemovable;
import javax.swing.JTable;
import java.awt.Component;
public final class TableUtil {
  private TableUtil() {}
  public static void stopEditing(JTable table) {
    if (table.isEditing() && table.getCellEditor() != null) table.getCellEditor().stopCellEditing();
  }
  /** Removes the selected rows from the table's ItemRemovable model and selects the row after them. */
  public static void removeSelectedItems(JTable table) {
    stopEditing(table);
    int[] rows = table.getSelectedRows();
    if (rows.length == 0 || !(table.getModel() instanceof ItemRemovable model)) return;
    for (int i = rows.length - 1; i >= 0; i--) model.removeRow(table.convertRowIndexToModel(rows[i]));
    int next = Math.min(rows[0], table.getRowCount() - 1);
    if (next >= 0) table.setRowSelectionInterval(next, next);
    else table.clearSelection();
  }
  public static void editCellAt(JTable table, int row, int column) {
    stopEditing(table);
    if (row >= 0 && table.editCellAt(row, column)) {
      Component editor = table.getEditorComponent();
      if (editor != null) editor.requestFocusInWindow();
    }
  }
}
