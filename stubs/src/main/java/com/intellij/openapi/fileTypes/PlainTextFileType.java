// Stand-in of the IDE's PlainTextFileType: every file that is neither YAML nor JSON.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public final class PlainTextFileType extends LanguageFileType {
  public static final PlainTextFileType INSTANCE = new PlainTextFileType();

  private PlainTextFileType() { super(new Language("TEXT") {}); }

  @Override
  public String getName() { return "PLAIN_TEXT"; }

  @Override
  public String getDefaultExtension() { return "txt"; }
}
