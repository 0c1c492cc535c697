// Stand-in of the IDE's CachedValuesManager: cached values kept in user data, recomputed when a dependency's
// modification count or stamp differs from the one seen at computation.
package com.intellij.psi.util;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CachedValuesManager {
  private static final CachedValuesManager INSTANCE = new CachedValuesManager();
  private static final Map<Class<?>, Key<?>> ourKeys = new ConcurrentHashMap<>();

  public static CachedValuesManager getManager(Project project) { return INSTANCE; }

  public <T> CachedValue<T> createCachedValue(CachedValueProvider<T> provider, boolean trackValue) { return new Value<>(provider); }

  public <T> T getCachedValue(UserDataHolder holder, Key<CachedValue<T>> key, CachedValueProvider<T> provider, boolean trackValue) {
    CachedValue<T> value;
    synchronized (holder) {
      value = holder.getUserData(key);
      if (value == null) holder.putUserData(key, value = new Value<>(provider));
    }
    return value.getValue();
  }

  /** Cached in the element under a key of the provider's class. */
  @SuppressWarnings("unchecked")
  public static <T> T getCachedValue(PsiElement element, CachedValueProvider<T> provider) {
    Key<CachedValue<T>> key = (Key<CachedValue<T>>)ourKeys.computeIfAbsent(provider.getClass(), c -> Key.create(c.getName()));
    return INSTANCE.getCachedValue(element, key, provider, false);
  }

  private static final class Value<T> implements CachedValue<T> {
    private final CachedValueProvider<T> myProvider;
    private CachedValueProvider.Result<T> myResult;
    private List<Object> myStamps;

    Value(CachedValueProvider<T> provider) { myProvider = provider; }

    @Override
    public synchronized T getValue() {
      if (myResult == null || !stamps(myResult).equals(myStamps)) {
        myResult = myProvider.compute();
        if (myResult == null) return null;
        myStamps = stamps(myResult);
      }
      return myResult.getValue();
    }
  }

  private static List<Object> stamps(CachedValueProvider.Result<?> result) {
    List<Object> stamps = new ArrayList<>();
    for (Object dependency : result.getDependencyItems()) stamps.add(stamp(dependency));
    return stamps;
  }

  private static Object stamp(Object dependency) {
    if (dependency instanceof ModificationTracker tracker) return tracker.getModificationCount();
    if (dependency instanceof Document document) return document.getModificationStamp();
    if (dependency instanceof VirtualFile file) return file.getModificationStamp();
    if (dependency instanceof PsiElement element) {
      PsiFile file = element.getContainingFile();
      if (!element.isValid() || file == null) return new Object();
      Document document = file.getViewProvider() == null ? null : file.getViewProvider().getDocument();
      if (document != null) return document.getModificationStamp();
      return file.getVirtualFile() == null ? new Object() : file.getVirtualFile().getModificationStamp();
    }
    return 0L;
  }
}
