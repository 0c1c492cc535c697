// Stand-in of the IDE's ToolbarDecorator: a table in a scroll pane under a toolbar of add, remove and extra
// buttons; the remove button is enabled while rows are selected.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import standin.ui.Actions;

import javax.swing.*;
import javax.swing.table.TableModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class ToolbarDecorator {
  private final JTable myTable;
  private final List<AnActionButton> myButtons = new ArrayList<>();
  private Icon myAddIcon;
  private AnActionButtonRunnable myAdd;
  private AnActionButtonRunnable myRemove;
  private int myRows = -1;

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

  private static AnActionButton button(String text, Icon icon, AnActionButtonRunnable run, JTable selection) {
    return new AnActionButton(text, icon) {
      @Override
      public void actionPerformed(AnActionEvent e) { run.run(this); }

      @Override
      public boolean isEnabled() { return selection == null || selection.getSelectedRowCount() > 0; }
    };
  }

  public JPanel createPanel() {
    List<AnActionButton> buttons = new ArrayList<>();
    if (myAdd != null) buttons.add(button("Add", myAddIcon, myAdd, null));
    if (myRemove != null) buttons.add(button("Remove", null, myRemove, myTable));
    buttons.addAll(myButtons);
    JToolBar toolbar = new JToolBar();
    toolbar.setFloatable(false);
    List<Runnable> refreshers = new ArrayList<>();
    DataContext context = id -> "contextComponent".equals(id) ? myTable : null;
    for (AnActionButton action : buttons) {
      JButton button = Actions.button(action, ActionPlaces.UNKNOWN, () -> context);
      action.attach(button, context);
      toolbar.add(button);
      refreshers.add(() -> Actions.refresh(button, action, ActionPlaces.UNKNOWN, context));
    }
    Runnable refresh = () -> refreshers.forEach(Runnable::run);
    myTable.getSelectionModel().addListSelectionListener(e -> refresh.run());
    myTable.getModel().addTableModelListener(e -> refresh.run());
    myTable.addPropertyChangeListener("model", e -> {
      ((TableModel)e.getNewValue()).addTableModelListener(ev -> refresh.run());
      refresh.run();
    });
    JScrollPane scroll = new JScrollPane(myTable);
    if (myRows > 0) {
      myTable.setPreferredScrollableViewportSize(new Dimension(400, myRows * myTable.getRowHeight()));
    }
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(toolbar, BorderLayout.NORTH);
    panel.add(scroll, BorderLayout.CENTER);
    return panel;
  }
}
