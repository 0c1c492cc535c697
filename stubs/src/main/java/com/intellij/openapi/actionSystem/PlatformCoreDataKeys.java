// Stand-in of the IDE's PlatformCoreDataKeys.
package com.intellij.openapi.actionSystem;
import com.intellij.openapi.fileEditor.FileEditor;
public class PlatformCoreDataKeys extends CommonDataKeys {
  public static final DataKey<Object[]> SELECTED_ITEMS = DataKey.create("selectedItems");
  public static final DataKey<FileEditor> FILE_EDITOR = DataKey.create("fileEditor");
}
