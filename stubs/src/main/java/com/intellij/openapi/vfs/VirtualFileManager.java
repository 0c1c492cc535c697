// Stand-in of the IDE's VirtualFileManager: files by URL ("file://path" or "jar://x.jar!/entry").
package com.intellij.openapi.vfs;

import standin.vfs.NioFile;

public class VirtualFileManager {
  private static final VirtualFileManager INSTANCE = new VirtualFileManager();

  public static VirtualFileManager getInstance() { return INSTANCE; }

  public VirtualFile findFileByUrl(String url) {
    int i = url.indexOf("://");
    String protocol = i < 0 ? "" : url.substring(0, i);
    return protocol.equals("file") || protocol.equals("jar") ? NioFile.find(url.substring(i + 3)) : null;
  }

  public VirtualFile refreshAndFindFileByUrl(String url) { return findFileByUrl(url); }
}
