// Stand-in of the IDE's StatusText: the text a component shows while empty.
package com.intellij.util.ui;
public class StatusText {
  private String myText = "";
  public String getText() { return myText; }
  public void setText(String text) { myText = text; }
}
