// Stand-in of the IDE's ActionPlaces.
package com.intellij.openapi.actionSystem;
public abstract class ActionPlaces {
  public static final String UNKNOWN = "unknown";
  public static final String MAIN_MENU = "MainMenu";
  public static final String EDITOR_TOOLBAR = "EditorToolbar";
  public static final String POPUP = "popup";
}
