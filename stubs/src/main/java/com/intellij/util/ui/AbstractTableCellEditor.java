// Stand-in of the IDE's AbstractTableCellEditor.
package com.intellij.util.ui;
import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;
public abstract class AbstractTableCellEditor extends AbstractCellEditor implements TableCellEditor {}
