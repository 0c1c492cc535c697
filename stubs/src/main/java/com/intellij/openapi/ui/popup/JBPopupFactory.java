// Stand-in of the IDE's JBPopupFactory.
package com.intellij.openapi.ui.popup;
import com.intellij.openapi.actionSystem.*;
import standin.ui.Actions;
public class JBPopupFactory {
  private static final JBPopupFactory ourInstance = new JBPopupFactory();
  public enum ActionSelectionAid { NUMBERING, ALPHA_NUMBERING, MNEMONICS, SPEEDSEARCH }
  public static JBPopupFactory getInstance() { return ourInstance; }
  public ListPopup createActionGroupPopup(String title, ActionGroup group, DataContext context, ActionSelectionAid aid, boolean showNumbers) {
    return new Actions.Popup(title, group, context);
  }
}
