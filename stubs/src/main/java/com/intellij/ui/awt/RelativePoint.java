// Stand-in of the IDE's RelativePoint.
package com.intellij.ui.awt;
import java.awt.*;
public class RelativePoint {
  private final Component myComponent;
  private final Point myPoint;
  public RelativePoint(Component component, Point point) {
    myComponent = component;
    myPoint = point;
  }
  public Component getComponent() { return myComponent; }
  public Point getPoint() { return myPoint; }
}
