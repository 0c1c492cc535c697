// Stand-in of the IDE's LanguageFileType: a file type whose files are parsed in one language.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public abstract class LanguageFileType implements FileType {
  private final Language language;

  protected LanguageFileType(Language language) { this.language = language; }

  @Override
  public Language getLanguage() { return language; }
}
