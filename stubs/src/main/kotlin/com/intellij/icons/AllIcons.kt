// Stand-in of the IDE's AllIcons.
package com.intellij.icons

import standin.ui.Actions.NamedIcon
import javax.swing.Icon

object AllIcons {
  object Actions {
    val Refresh: Icon = NamedIcon("AllIcons.Actions.Refresh")
  }

  object Nodes {
    val PpWeb: Icon = NamedIcon("AllIcons.Nodes.PpWeb")
    val Parameter: Icon = NamedIcon("AllIcons.Nodes.Parameter")
  }
}
