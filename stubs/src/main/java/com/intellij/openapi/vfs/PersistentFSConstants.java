// Stand-in of the IDE's PersistentFSConstants (-Didea.max.intellisense.filesize, in KB).
package com.intellij.openapi.vfs;

public final class PersistentFSConstants {
  public static int getMaxIntellisenseFileSize() { return Integer.getInteger("idea.max.intellisense.filesize", 2500) * 1024; }
}
