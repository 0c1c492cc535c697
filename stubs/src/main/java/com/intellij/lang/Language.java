// Stand-in of the IDE's Language: a named language with its registry of instances.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Language {
  private static final Map<String, Language> ourRegistry = new ConcurrentHashMap<>();
  private final String id;

  protected Language(String id) {
    this.id = id;
    ourRegistry.put(id, this);
  }

  public static Language findLanguageByID(String id) { return id == null ? null : ourRegistry.get(id); }

  public String getID() { return id; }

  public String getDisplayName() { return id; }

  @Override
  public String toString() { return "Language: " + id; }
}
