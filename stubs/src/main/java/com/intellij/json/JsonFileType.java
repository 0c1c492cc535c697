// Stand-in of the IDE's JsonFileType.
package com.intellij.json;

import com.intellij.openapi.fileTypes.LanguageFileType;

public final class JsonFileType extends LanguageFileType {
  public static final JsonFileType INSTANCE = new JsonFileType();

  private JsonFileType() { super(JsonLanguage.INSTANCE); }

  @Override
  public String getName() { return "JSON"; }

  @Override
  public String getDefaultExtension() { return "json"; }
}
