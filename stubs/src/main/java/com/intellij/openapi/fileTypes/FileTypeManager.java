// Stand-in of the IDE's FileTypeManager: YAML by .yaml/.yml, JSON by .json, plain text otherwise.
package com.intellij.openapi.fileTypes;

import com.intellij.json.JsonFileType;
import com.intellij.lang.Language;
import org.jetbrains.yaml.YAMLFileType;

public class FileTypeManager {
  private static final FileTypeManager INSTANCE = new FileTypeManager();
  private static final FileType[] TYPES = {YAMLFileType.YML, JsonFileType.INSTANCE, PlainTextFileType.INSTANCE};

  public static FileTypeManager getInstance() { return INSTANCE; }

  public FileType getFileTypeByExtension(String extension) {
    return switch (extension.toLowerCase()) {
      case "yaml", "yml" -> YAMLFileType.YML;
      case "json" -> JsonFileType.INSTANCE;
      default -> PlainTextFileType.INSTANCE;
    };
  }

  public FileType getFileTypeByFileName(String name) {
    int dot = name.lastIndexOf('.');
    return getFileTypeByExtension(dot < 0 ? "" : name.substring(dot + 1));
  }

  public FileType findFileTypeByLanguage(Language language) {
    for (FileType type : TYPES) if (type.getLanguage() == language) return type;
    return null;
  }
}
