// Stand-in of the IDE's VirtualFilePointerManager: pointers that find their file again by URL.
package com.intellij.openapi.vfs.pointers;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

public class VirtualFilePointerManager {
  private static final VirtualFilePointerManager INSTANCE = new VirtualFilePointerManager();

  public static VirtualFilePointerManager getInstance() { return INSTANCE; }

  public VirtualFilePointer create(VirtualFile file, Disposable parent, Object listener) { return new Pointer(file.getUrl(), file); }

  public VirtualFilePointer create(String url, Disposable parent, Object listener) { return new Pointer(url, null); }

  private record Pointer(String url, VirtualFile file) implements VirtualFilePointer {
    @Override
    public VirtualFile getFile() {
      VirtualFile found = VirtualFileManager.getInstance().findFileByUrl(url);
      return found != null ? found : file != null && file.isValid() ? file : null;
    }

    @Override
    public String getUrl() { return url; }

    @Override
    public boolean isValid() { return getFile() != null; }
  }
}
