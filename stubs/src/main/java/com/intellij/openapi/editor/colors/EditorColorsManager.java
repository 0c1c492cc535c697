// Stand-in of the IDE's EditorColorsManager: its TOPIC, published on the application's message bus.
package com.intellij.openapi.editor.colors;
import com.intellij.util.messages.Topic;
public abstract class EditorColorsManager {
  public static final Topic<EditorColorsListener> TOPIC = new Topic<>("EditorColorsListener", EditorColorsListener.class);
}
