// Stand-in of the IDE's DefaultFileTypeSpecificInputFilter: accepts the files of the given types.
package com.intellij.util.indexing;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Arrays;

public class DefaultFileTypeSpecificInputFilter implements FileBasedIndex.InputFilter {
  private final FileType[] myFileTypes;

  public DefaultFileTypeSpecificInputFilter(FileType... fileTypes) { myFileTypes = fileTypes; }

  @Override
  public boolean acceptInput(VirtualFile file) {
    String name = file.getFileType().getName();
    return Arrays.stream(myFileTypes).anyMatch(type -> type.getName().equals(name));
  }
}
