// Stand-in of the IDE's Document: the text of a file, editable in memory.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

public interface Document extends UserDataHolder {
  String getText();

  void setText(CharSequence text);

  void replaceString(int startOffset, int endOffset, CharSequence text);

  default void insertString(int offset, CharSequence text) { replaceString(offset, offset, text); }

  long getModificationStamp();

  int getLineNumber(int offset);

  int getLineStartOffset(int line);

  int getLineEndOffset(int line);

  int getLineCount();

  default boolean isWritable() { return true; }
}
