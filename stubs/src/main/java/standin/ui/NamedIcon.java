// Part of the host stand-in: a blank 16x16 icon that knows its name (printed by toString).
package standin.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public record NamedIcon(String name) implements Icon {
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {}

  @Override
  public int getIconWidth() { return 16; }

  @Override
  public int getIconHeight() { return 16; }

  @Override
  public String toString() { return name; }
}
