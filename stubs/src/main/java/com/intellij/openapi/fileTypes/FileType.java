// Stand-in of the IDE's FileType.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public interface FileType {
  String getName();

  String getDefaultExtension();

  /**
   * The IDE's FileType has no getLanguage; its LanguageFileType does.
   */
  default Language getLanguage() { return null; }

  default boolean isBinary() { return false; }
}
