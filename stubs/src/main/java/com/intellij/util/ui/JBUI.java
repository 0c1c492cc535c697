// Stand-in of the IDE's JBUI.
package com.intellij.util.ui;
import java.awt.Dimension;
public final class JBUI {
  public static Dimension size(int width, int height) { return new Dimension(width, height); }
}
