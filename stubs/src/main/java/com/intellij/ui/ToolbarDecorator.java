// Stand-in of the IDE's ToolbarDecorator: a table under a toolbar of add, remove and extra buttons.
package com.intellij.ui;
import com.intellij.openapi.actionSystem.*;
import standin.ui.Actions;
import javax.swing.*;
import javax.swing.table.TableModel;
import java.awt.*;
import java.util.ArrayList;
public class ToolbarDecorator {
  private final JTable myTable;
  private final java.util.List<AnActionButton> myButtons = new ArrayList<>();
  private Icon myAddIcon;
  private AnActionButtonRunnable myAdd, myRemove;
  private int myRows;
  private ToolbarDecorator(JTable table) { myTable = table; }
  public static ToolbarDecorator createDecorator(JTable table) { return new ToolbarDecorator(table); }
  public ToolbarDecorator setAddIcon(Icon icon) {
    myAddIcon = icon;
    return this;
  }
  public ToolbarDecorator setAddAction(AnActionButtonRunnable action) {
    myAdd = action;
    return this;
  }
  public ToolbarDecorator setRemoveAction(AnActionButtonRunnable action) {
    myRemove = action;
    return this;
  }
  public ToolbarDecorator disableUpDownActions() { return this; }
  public ToolbarDecorator addExtraAction(AnActionButton action) {
    myButtons.add(action);
    return this;
  }
  public ToolbarDecorator setVisibleRowCount(int rows) {
    myRows = rows;
    return this;
  }
  private AnActionButton button(String text, Icon icon, AnActionButtonRunnable run, boolean needsSelection) {
    return new AnActionButton(text, icon) {
      public void actionPerformed(AnActionEvent e) { run.run(this); }
      public boolean isEnabled() { return !needsSelection || myTable.getSelectedRowCount() > 0; }
    };
  }
  public JPanel createPanel() {
    if (myRemove != null) myButtons.add(0, button("Remove", null, myRemove, true));
    if (myAdd != null) myButtons.add(0, button("Add", myAddIcon, myAdd, false));
    JToolBar toolbar = new JToolBar();
    DataContext context = id -> "contextComponent".equals(id) ? myTable : Actions.data(myTable, id);
    Runnable refresh = () -> {
      for (int i = 0; i < myButtons.size(); i++) Actions.refresh((JButton)toolbar.getComponent(i), myButtons.get(i), ActionPlaces.UNKNOWN, context);
    };
    for (AnActionButton action : myButtons) action.attach((JComponent)toolbar.add(Actions.button(action, ActionPlaces.UNKNOWN, () -> context)), context);
    myTable.getSelectionModel().addListSelectionListener(e -> refresh.run());
    myTable.getModel().addTableModelListener(e -> refresh.run());
    myTable.addPropertyChangeListener("model", e -> {
      ((TableModel)e.getNewValue()).addTableModelListener(ev -> refresh.run());
      refresh.run();
    });
    if (myRows > 0) myTable.setPreferredScrollableViewportSize(new Dimension(400, myRows * myTable.getRowHeight()));
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(toolbar, BorderLayout.NORTH);
    panel.add(new JScrollPane(myTable));
    return panel;
  }
}
