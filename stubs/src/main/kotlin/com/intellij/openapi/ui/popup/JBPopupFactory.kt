// Stand-in of the IDE's JBPopupFactory and ListPopup (see standin.ui.Actions.Popup).
package com.intellij.openapi.ui.popup

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.ui.awt.RelativePoint
import standin.ui.Actions

interface ListPopup {
  fun show(point: RelativePoint)
}

class JBPopupFactory {
  enum class ActionSelectionAid { SPEEDSEARCH }

  /**
   * The selection aid and showNumbers are ignored.
   */
  fun createActionGroupPopup(title: String?, group: ActionGroup, context: DataContext, aid: ActionSelectionAid, showNumbers: Boolean): ListPopup =
    Actions.Popup(title, group, context)

  companion object {
    fun getInstance() = JBPopupFactory()
  }
}
