// Stand-in of the IDE's PersistentFSConstants: the size limit of files for code insight (-Didea.max.intellisense.filesize, KB).
package com.intellij.openapi.vfs;

public final class PersistentFSConstants {
  public static int getMaxIntellisenseFileSize() { return Integer.getInteger("idea.max.intellisense.filesize", 2500) * 1024; }
}
