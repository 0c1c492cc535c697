// Stand-in of the IDE's ItemRemovable.
package com.intellij.util.ui;
public interface ItemRemovable {
  void removeRow(int index);
}
