// Stand-in of the IDE's Disposable: something that is released when its parent is disposed.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
