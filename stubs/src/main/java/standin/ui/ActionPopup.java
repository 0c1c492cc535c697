// Part of the host stand-in: an action group popup. Shown as a JPopupMenu; headless, it is kept as the last
// popup so that the host can choose one of its items by text.
package standin.ui;

import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.ui.popup.ListPopup;
import com.intellij.ui.awt.RelativePoint;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class ActionPopup implements ListPopup {
  public static volatile ActionPopup last;
  private final String myTitle;
  private final ActionGroup myGroup;
  private final DataContext myContext;

  public ActionPopup(String title, ActionGroup group, DataContext context) {
    myTitle = title;
    myGroup = group;
    myContext = context;
  }

  /** The texts of the enabled and visible items. */
  public List<String> items() {
    List<String> texts = new ArrayList<>();
    for (AnAction action : children()) {
      Presentation p = Actions.update(action, ActionPlaces.POPUP, myContext);
      if (p.isEnabledAndVisible()) texts.add(p.getText());
    }
    return texts;
  }

  public boolean choose(String text) {
    for (AnAction action : children()) {
      if (text.equals(Actions.update(action, ActionPlaces.POPUP, myContext).getText())) {
        if (last == this) last = null;
        return Actions.perform(action, ActionPlaces.POPUP, myContext).isEnabledAndVisible();
      }
    }
    return false;
  }

  private AnAction[] children() { return myGroup.getChildren(AnActionEvent.createFromAnAction(myGroup, null, ActionPlaces.POPUP, myContext)); }

  @Override
  public void show(RelativePoint point) {
    last = this;
    if (GraphicsEnvironment.isHeadless()) return;
    JPopupMenu menu = new JPopupMenu(myTitle);
    for (String text : items()) {
      JMenuItem item = new JMenuItem(text);
      item.addActionListener(e -> choose(text));
      menu.add(item);
    }
    menu.show(point.getComponent(), point.getPoint().x, point.getPoint().y);
  }

  @Override
  public void showInBestPositionFor(DataContext dataContext) {
    Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    if (owner == null) last = this;
    else show(new RelativePoint(owner, new Point(0, owner.getHeight())));
  }
}
