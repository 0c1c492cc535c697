// Stand-in of the IDE's JBPopupFactory: action group popups (see standin.ui.ActionPopup).
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.DataContext;
import standin.ui.ActionPopup;

public class JBPopupFactory {
  private static final JBPopupFactory ourInstance = new JBPopupFactory();

  public enum ActionSelectionAid { NUMBERING, ALPHA_NUMBERING, MNEMONICS, SPEEDSEARCH }

  public static JBPopupFactory getInstance() { return ourInstance; }

  public ListPopup createActionGroupPopup(String title, ActionGroup group, DataContext dataContext,
                                          ActionSelectionAid aid, boolean showNumbers) {
    return new ActionPopup(title, group, dataContext);
  }
}
