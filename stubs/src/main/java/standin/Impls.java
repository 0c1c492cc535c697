// Part of the host stand-in: host abstract class -> stand-in implementation class, used by the service containers.
package standin;

import java.util.HashMap;
import java.util.Map;

public final class Impls {
  public static final Map<Class<?>, String> IMPLS = new HashMap<>();

  static {
    IMPLS.put(com.intellij.psi.PsiManager.class, "standin.psi.PsiManagerImpl");
    IMPLS.put(org.jetbrains.ide.BuiltInServerManager.class, "standin.micro.BuiltInServer");
    IMPLS.put(com.intellij.openapi.fileEditor.FileEditorManager.class, "standin.ui.FileEditorManagerImpl");
    IMPLS.put(com.intellij.openapi.command.undo.UndoManager.class, "standin.ui.UndoManagerImpl");
  }

  private Impls() {}
}
