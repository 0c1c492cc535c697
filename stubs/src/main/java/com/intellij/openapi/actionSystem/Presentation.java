// Stand-in of the IDE's Presentation.
package com.intellij.openapi.actionSystem;
import javax.swing.Icon;
import java.util.*;
public final class Presentation implements Cloneable {
  private String myText;
  private String myDescription;
  private Icon myIcon;
  private boolean myEnabled = true;
  private boolean myVisible = true;
  private Map<String, Object> myProperties = new HashMap<>();
  public String getText() { return myText; }
  public void setText(String text) { myText = text; }
  public String getDescription() { return myDescription; }
  public void setDescription(String description) { myDescription = description; }
  public Icon getIcon() { return myIcon; }
  public void setIcon(Icon icon) { myIcon = icon; }
  public boolean isEnabled() { return myEnabled; }
  public void setEnabled(boolean enabled) { myEnabled = enabled; }
  public boolean isVisible() { return myVisible; }
  public void setVisible(boolean visible) { myVisible = visible; }
  public boolean isEnabledAndVisible() { return myEnabled && myVisible; }
  public void setEnabledAndVisible(boolean value) { myEnabled = myVisible = value; }
  public Object getClientProperty(String key) { return myProperties.get(key); }
  public void putClientProperty(String key, Object value) { myProperties.put(key, value); }
  public Presentation clone() {
    try {
      Presentation copy = (Presentation)super.clone();
      copy.myProperties = new HashMap<>(myProperties);
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
