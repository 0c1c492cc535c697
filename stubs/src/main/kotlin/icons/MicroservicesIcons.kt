// Stand-in of the IDE's MicroservicesIcons.
package icons

import standin.ui.Actions.NamedIcon
import javax.swing.Icon

object MicroservicesIcons {
  object Oas {
    val Openapi: Icon = NamedIcon("MicroservicesIcons.Oas.Openapi")
  }
}
