// Stand-in of the IDE's VfsUtil: finding local, relative and class-path files, saving text.
package com.intellij.openapi.vfs;

import standin.vfs.NioFile;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;

public class VfsUtil extends VfsUtilCore {
  public static void saveText(VirtualFile file, String text) throws IOException { file.setBinaryContent(text.getBytes(file.getCharset())); }

  public static VirtualFile findFile(Path path, boolean refresh) { return NioFile.find(path.toString()); }

  public static VirtualFile findFileByIoFile(File file, boolean refresh) { return NioFile.find(file.getPath()); }

  /** The file at a URL, an absolute path, or a path relative to the base (or to its folder, for a file). */
  public static VirtualFile findRelativeFile(String uri, VirtualFile base) {
    if (uri.contains("://")) return VirtualFileManager.getInstance().findFileByUrl(uri);
    if (base != null && !base.isDirectory()) base = base.getParent();
    return base == null || uri.startsWith("/") ? NioFile.find(uri) : base.findFileByRelativePath(uri);
  }

  /** A "file:" or "jar:file:...!/entry" URL, as class loaders give. */
  public static VirtualFile findFileByURL(URL url) {
    try {
      if (url.getProtocol().equals("jar")) {
        String s = url.getPath();
        int i = s.indexOf("!/");
        return NioFile.jarEntry(Path.of(new URI(s.substring(0, i))), s.substring(i + 1));
      }
      return url.getProtocol().equals("file") ? NioFile.find(Path.of(url.toURI()).toString()) : null;
    }
    catch (URISyntaxException e) {
      return null;
    }
  }
}
