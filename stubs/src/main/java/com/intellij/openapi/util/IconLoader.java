// Stand-in of the IDE's IconLoader: an icon from a class-path resource (PNG, GIF, JPEG); a blank 16x16 icon named
// by the path when the resource is missing or cannot be read (SVG).
package com.intellij.openapi.util;

import standin.ui.NamedIcon;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public final class IconLoader {
  private IconLoader() {}

  public static Icon getIcon(String path, Class<?> aClass) {
    try (InputStream in = aClass.getClassLoader().getResourceAsStream(path.startsWith("/") ? path.substring(1) : path)) {
      BufferedImage image = in == null ? null : ImageIO.read(in);
      if (image != null) return new ImageIcon(image, path);
    }
    catch (IOException ignored) {
    }
    return new NamedIcon(path);
  }
}
