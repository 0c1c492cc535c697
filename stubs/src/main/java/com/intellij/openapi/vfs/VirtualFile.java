// Stand-in of the IDE's VirtualFile. Implementations: local files and jar entries over java.nio, and LightVirtualFile.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.UserDataHolderBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public abstract class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];
  /**
   * Fixed at UTF-8 until it is set, while the IDE falls back to its encoding settings.
   */
  private Charset charset = StandardCharsets.UTF_8;

  public abstract String getName();

  /** System-independent path: a local path, or "jarPath!/entry" for a jar entry. */
  public abstract String getPath();

  public abstract String getUrl();

  public abstract VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public abstract boolean isDirectory();

  public abstract boolean isValid();

  public abstract FileType getFileType();

  public abstract byte[] contentsToByteArray() throws IOException;

  public abstract void setBinaryContent(byte[] content) throws IOException;

  public abstract boolean isWritable();

  public abstract void setWritable(boolean writable) throws IOException;

  public abstract long getModificationStamp();

  public boolean exists() { return isValid(); }

  public InputStream getInputStream() throws IOException { return new ByteArrayInputStream(contentsToByteArray()); }

  public String getCanonicalPath() { return getPath(); }

  public Charset getCharset() { return charset; }

  public void setCharset(Charset charset) { this.charset = charset; }

  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public String getNameWithoutExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  /**
   * In this stub the whole content is read to count bytes and a read error gives 0, while in the
   * IDE each file system supplies the length.
   */
  public long getLength() {
    try {
      return contentsToByteArray().length;
    }
    catch (IOException e) {
      return 0;
    }
  }

  public boolean isInLocalFileSystem() { return false; }

  public Path toNioPath() { throw new UnsupportedOperationException("Not a local file: " + getPath()); }

  public VirtualFile findChild(String name) {
    VirtualFile[] children = getChildren();
    if (children == null) return null;
    for (VirtualFile child : children) {
      if (child.getName().equals(name)) return child;
    }
    return null;
  }

  public VirtualFile findFileByRelativePath(String relativePath) {
    VirtualFile file = this;
    for (String part : relativePath.split("/")) {
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
      if (file == null) return null;
    }
    return file;
  }

  @Override
  public String toString() { return "file://" + getPath(); }
}
