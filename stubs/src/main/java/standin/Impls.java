// Part of the host stand-in: host abstract class -> stand-in implementation class, used by the service containers.
package standin;

import java.util.HashMap;
import java.util.Map;

public final class Impls {
  public static final Map<Class<?>, String> IMPLS = new HashMap<>();

  static {
    IMPLS.put(com.intellij.psi.PsiManager.class, "standin.psi.PsiManagerImpl");
  }

  private Impls() {}
}
