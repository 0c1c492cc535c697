// Stand-in of the IDE's ModuleRootManager: the module's content root is its project's folder; its source roots are
// the folders src, src/main/java and src/main/kotlin that exist, plus those added (kept in memory).
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.java.JpsJavaExtensionService;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModuleRootManager implements ModuleRootModel {
  private static final Key<ModuleRootManager> KEY = Key.create("ModuleRootManager");
  private final Module myModule;
  private volatile List<SourceFolder> myAdded = List.of();

  private ModuleRootManager(Module module) { myModule = module; }

  public static synchronized ModuleRootManager getInstance(Module module) {
    ModuleRootManager manager = module.getUserData(KEY);
    if (manager == null) module.putUserData(KEY, manager = new ModuleRootManager(module));
    return manager;
  }

  @Override
  public Module getModule() { return myModule; }

  @Override
  public ContentEntry[] getContentEntries() { return new Model(myAdded).getContentEntries(); }

  @Override
  public VirtualFile[] getContentRoots() { return new Model(myAdded).getContentRoots(); }

  @Override
  public VirtualFile[] getSourceRoots() { return new Model(myAdded).getSourceRoots(); }

  public ModifiableRootModel getModifiableModel() { return new Model(new ArrayList<>(myAdded)); }

  private record Folder(VirtualFile getFile, JpsModuleSourceRootType<?> getRootType, Object getProperties) implements SourceFolder {}

  private final class Model implements ModifiableRootModel {
    private final List<SourceFolder> myFolders;

    Model(List<SourceFolder> folders) { myFolders = folders; }

    @Override
    public Module getModule() { return myModule; }

    @Override
    public VirtualFile[] getContentRoots() {
      VirtualFile root = LocalFileSystem.getInstance().findFileByPath(myModule.getProject().getBasePath());
      return root == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[]{root};
    }

    @Override
    public ContentEntry[] getContentEntries() {
      List<ContentEntry> entries = new ArrayList<>();
      for (VirtualFile root : getContentRoots()) entries.add(new Entry(root));
      return entries.toArray(new ContentEntry[0]);
    }

    @Override
    public VirtualFile[] getSourceRoots() {
      Set<VirtualFile> roots = new LinkedHashSet<>();
      for (ContentEntry entry : getContentEntries()) {
        for (SourceFolder folder : entry.getSourceFolders()) roots.add(folder.getFile());
      }
      return roots.toArray(VirtualFile.EMPTY_ARRAY);
    }

    @Override
    public void commit() { myAdded = List.copyOf(myFolders); }

    @Override
    public void dispose() {}

    private final class Entry implements ContentEntry {
      private final VirtualFile myRoot;

      Entry(VirtualFile root) { myRoot = root; }

      @Override
      public VirtualFile getFile() { return myRoot; }

      @Override
      public SourceFolder[] getSourceFolders() {
        List<SourceFolder> folders = new ArrayList<>();
        for (String path : new String[]{"src", "src/main/java", "src/main/kotlin"}) {
          VirtualFile dir = myRoot.findFileByRelativePath(path);
          if (dir != null && dir.isDirectory()) {
            folders.add(new Folder(dir, JavaSourceRootType.SOURCE, JpsJavaExtensionService.getInstance().createSourceRootProperties("", false)));
          }
        }
        for (SourceFolder folder : myFolders) {
          if (folder.getFile().isValid() && VfsUtilCore.isAncestor(myRoot, folder.getFile(), false)) folders.add(folder);
        }
        return folders.toArray(new SourceFolder[0]);
      }

      @Override
      public <P> SourceFolder addSourceFolder(VirtualFile file, JpsModuleSourceRootType<P> type, P properties) {
        Folder folder = new Folder(file, type, properties);
        myFolders.add(folder);
        return folder;
      }
    }
  }
}
