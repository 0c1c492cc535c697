// Stand-in of the IDE's FileBasedIndex: runs the registered com.intellij.fileBasedIndex extensions lazily over the
// project's files (not .idea, target, .git), keeping each file's data until the file or its document changes.
package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import standin.Extensions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FileBasedIndex {
  public interface InputFilter {
    boolean acceptInput(VirtualFile file);
  }

  private static final FileBasedIndex INSTANCE = new FileBasedIndex();
  private static final ThreadLocal<VirtualFile> ourIndexedFile = new ThreadLocal<>();
  private static final Map<String, Key<?>> ourKeys = new ConcurrentHashMap<>();
  private static final Set<String> SKIPPED = Set.of(".idea", "target", ".git");

  public static FileBasedIndex getInstance() { return INSTANCE; }

  /** The file that this thread is indexing now. */
  public VirtualFile getFileBeingCurrentlyIndexed() { return ourIndexedFile.get(); }

  public <K, V> Collection<VirtualFile> getContainingFiles(ID<K, V> id, K key, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile file : files(scope)) {
      if (getFileData(id, file, scope.getProject()).containsKey(key)) result.add(file);
    }
    return result;
  }

  public <K, V> Iterator<VirtualFile> getContainingFilesIterator(ID<K, V> id, K key, GlobalSearchScope scope) {
    return getContainingFiles(id, key, scope).iterator();
  }

  public <K, V> List<V> getValues(ID<K, V> id, K key, GlobalSearchScope scope) {
    List<V> result = new ArrayList<>();
    for (VirtualFile file : files(scope)) {
      V value = getFileData(id, file, scope.getProject()).get(key);
      if (value != null) result.add(value);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public <K, V> Map<K, V> getFileData(ID<K, V> id, VirtualFile file, Project project) {
    FileBasedIndexExtension<K, V> extension = null;
    for (Object e : Extensions.instances("com.intellij.fileBasedIndex")) {
      if (((FileBasedIndexExtension<?, ?>)e).getName().getName().equals(id.getName())) extension = (FileBasedIndexExtension<K, V>)e;
    }
    if (extension == null || file.isDirectory() || !file.isValid() || !extension.getInputFilter().acceptInput(file)) return Map.of();
    FileBasedIndexExtension<K, V> ext = extension;
    Key<CachedValue<Map<K, V>>> key = (Key<CachedValue<Map<K, V>>>)ourKeys.computeIfAbsent(id.getName(), Key::create);
    return CachedValuesManager.getManager(project).getCachedValue(file, key, () -> {
      PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
      return CachedValueProvider.Result.create(index(ext, file, project, psiFile), file, psiFile == null ? file : psiFile);
    }, false);
  }

  /** Runs the indexer and passes its keys and values through the extension's externalizers, as stored data is. */
  private static <K, V> Map<K, V> index(FileBasedIndexExtension<K, V> extension, VirtualFile file, Project project, PsiFile psiFile) {
    ourIndexedFile.set(file);
    try {
      Map<K, V> result = new HashMap<>();
      for (Map.Entry<K, V> entry : extension.getIndexer().map(new Content(file, project, psiFile)).entrySet()) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        extension.getKeyDescriptor().save(out, entry.getKey());
        extension.getValueExternalizer().save(out, entry.getValue());
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        result.put(extension.getKeyDescriptor().read(in), extension.getValueExternalizer().read(in));
      }
      return result;
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot index " + file.getPath(), e);
    }
    finally {
      ourIndexedFile.remove();
    }
  }

  private static List<VirtualFile> files(GlobalSearchScope scope) {
    List<VirtualFile> files = new ArrayList<>();
    String base = scope.getProject() == null ? null : scope.getProject().getBasePath();
    VirtualFile root = base == null ? null : LocalFileSystem.getInstance().findFileByPath(base);
    if (root != null) collect(root, scope, files);
    return files;
  }

  private static void collect(VirtualFile dir, GlobalSearchScope scope, List<VirtualFile> files) {
    for (VirtualFile file : dir.getChildren()) {
      if (!file.isDirectory()) {
        if (scope.contains(file)) files.add(file);
      }
      else if (!SKIPPED.contains(file.getName())) collect(file, scope, files);
    }
  }

  private record Content(VirtualFile getFile, Project getProject, PsiFile getPsiFile) implements FileContent {
    @Override
    public String getFileName() { return getFile.getName(); }

    @Override
    public byte[] getContent() {
      try {
        return getFile.contentsToByteArray();
      }
      catch (IOException e) {
        return new byte[0];
      }
    }

    @Override
    public CharSequence getContentAsText() { return getPsiFile != null ? getPsiFile.getText() : new String(getContent(), StandardCharsets.UTF_8); }
  }
}
