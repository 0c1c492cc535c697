// Stand-in of the IDE's Language: a named language.
package com.intellij.lang;

public abstract class Language {
  private final String id;

  protected Language(String id) { this.id = id; }

  public String getID() { return id; }

  public String getDisplayName() { return id; }

  @Override
  public String toString() { return "Language: " + id; }
}
