// Stand-in of the IDE's MicroservicesIcons: a blank named icon.
package icons;

import standin.ui.NamedIcon;

import javax.swing.Icon;

public final class MicroservicesIcons {
  public static final class Oas {
    public static final Icon Openapi = new NamedIcon("MicroservicesIcons.Oas.Openapi");
  }
}
