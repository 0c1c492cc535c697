// Stand-in of the IDE's Disposer: a parent -> children tree of Disposables; disposing a parent disposes its children first.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> CHILDREN = new IdentityHashMap<>();
  private static final Map<Disposable, Disposable> PARENTS = new IdentityHashMap<>();
  private static final Set<Disposable> DISPOSED = Collections.newSetFromMap(new WeakHashMap<>());

  private Disposer() {}

  public static Disposable newDisposable() { return () -> {}; }

  public static void register(Disposable parent, Disposable child) {
    synchronized (CHILDREN) {
      if (!DISPOSED.contains(parent)) {
        Disposable old = PARENTS.put(child, parent);
        if (old != null) CHILDREN.get(old).remove(child);
        CHILDREN.computeIfAbsent(parent, k -> new ArrayList<>()).add(child);
        return;
      }
    }
    dispose(child);
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> children;
    synchronized (CHILDREN) {
      if (!DISPOSED.add(disposable)) return;
      children = CHILDREN.remove(disposable);
      Disposable parent = PARENTS.remove(disposable);
      if (parent != null && CHILDREN.containsKey(parent)) CHILDREN.get(parent).remove(disposable);
    }
    if (children != null) {
      for (int i = children.size() - 1; i >= 0; i--) dispose(children.get(i));
    }
    disposable.dispose();
  }

  public static boolean isDisposed(Disposable disposable) {
    synchronized (CHILDREN) {
      return DISPOSED.contains(disposable);
    }
  }
}
