// Stand-in of the IDE's MicroservicesIcons.
package icons;
import standin.ui.Actions.NamedIcon;
import javax.swing.Icon;
public final class MicroservicesIcons {
  public static final class Oas {
    public static final Icon Openapi = new NamedIcon("MicroservicesIcons.Oas.Openapi");
  }
}
