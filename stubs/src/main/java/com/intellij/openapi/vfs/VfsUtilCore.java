// Stand-in of the IDE's VfsUtilCore: ancestry, relative paths and text of virtual files.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;

public class VfsUtilCore {
  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    for (VirtualFile f = strict ? file.getParent() : file; f != null; f = f.getParent()) {
      if (f.equals(ancestor)) return true;
    }
    return false;
  }

  public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
    if (!isAncestor(ancestor, file, false)) return null;
    StringBuilder path = new StringBuilder();
    for (VirtualFile f = file; !f.equals(ancestor); f = f.getParent()) {
      path.insert(0, path.length() == 0 ? f.getName() : f.getName() + separator);
    }
    return path.toString();
  }

  public static String getRelativePath(VirtualFile file, VirtualFile ancestor) { return getRelativePath(file, ancestor, '/'); }

  public static String loadText(VirtualFile file) throws IOException { return new String(file.contentsToByteArray(), file.getCharset()); }

  public static File virtualToIoFile(VirtualFile file) { return new File(file.getPath()); }
}
