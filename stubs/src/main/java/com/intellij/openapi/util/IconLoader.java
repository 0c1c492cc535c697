// Stand-in of the IDE's IconLoader: a blank icon when the resource is missing or SVG.
package com.intellij.openapi.util;
import standin.ui.Actions.NamedIcon;
import javax.imageio.ImageIO;
import javax.swing.*;
import java.awt.image.BufferedImage;
import java.io.*;
public final class IconLoader {
  public static Icon getIcon(String path, Class<?> aClass) {
    try (InputStream in = aClass.getClassLoader().getResourceAsStream(path.replaceFirst("^/", ""))) {
      BufferedImage image = in == null ? null : ImageIO.read(in);
      if (image != null) return new ImageIcon(image, path);
    }
    catch (IOException ignored) {
    }
    return new NamedIcon(path);
  }
}
