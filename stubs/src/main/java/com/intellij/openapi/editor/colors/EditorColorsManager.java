// Stand-in of the IDE's EditorColorsManager: setting the scheme tells the TOPIC.
package com.intellij.openapi.editor.colors;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.messages.Topic;
public class EditorColorsManager {
  public static final Topic<EditorColorsListener> TOPIC = new Topic<>("EditorColorsListener", EditorColorsListener.class);
  private static final EditorColorsManager ourInstance = new EditorColorsManager();
  private volatile EditorColorsScheme myScheme = () -> "Default";
  public static EditorColorsManager getInstance() { return ourInstance; }
  public EditorColorsScheme getGlobalScheme() { return myScheme; }
  public void setGlobalScheme(EditorColorsScheme scheme) {
    myScheme = scheme;
    ApplicationManager.getApplication().getMessageBus().syncPublisher(TOPIC).globalSchemeChange(scheme);
  }
}
