// Stand-in of the IDE's Presentation.
package com.intellij.openapi.actionSystem;
import javax.swing.Icon;
/**
 * In this stub the setters fire no property-change events, unlike the IDE's Presentation, which
 * notifies its listeners.
 */
public final class Presentation implements Cloneable {
  private String myText;
  private Icon myIcon;
  private boolean myEnabled = true;
  private boolean myVisible = true;
  public String getText() { return myText; }
  public void setText(String text) { myText = text; }
  public Icon getIcon() { return myIcon; }
  public void setIcon(Icon icon) { myIcon = icon; }
  public boolean isEnabled() { return myEnabled; }
  public void setEnabled(boolean enabled) { myEnabled = enabled; }
  public boolean isVisible() { return myVisible; }
  public void setVisible(boolean visible) { myVisible = visible; }
  public boolean isEnabledAndVisible() { return myEnabled && myVisible; }
  public void setEnabledAndVisible(boolean value) { myEnabled = myVisible = value; }
  public Presentation clone() {
    try {
      return (Presentation)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
