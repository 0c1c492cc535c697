// Stand-in of the IDE's ListPopup.
package com.intellij.openapi.ui.popup;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.ui.awt.RelativePoint;
public interface ListPopup {
  void show(RelativePoint point);
  void showInBestPositionFor(DataContext dataContext);
}
