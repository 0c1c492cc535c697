// Part of the host stand-in: the one application, container of the application services.
package standin;

import com.intellij.openapi.application.Application;

import javax.swing.SwingUtilities;
import java.lang.reflect.InvocationTargetException;

public final class ApplicationImpl extends ComponentManagerImpl implements Application {
  public static final ApplicationImpl INSTANCE = new ApplicationImpl();

  private ApplicationImpl() { super("application", null); }

  /** -Didea.is.unit.test=true, as tests set it. */
  @Override
  public boolean isUnitTestMode() { return Boolean.getBoolean("idea.is.unit.test"); }

  @Override
  public boolean isHeadlessEnvironment() { return Boolean.getBoolean("java.awt.headless"); }

  @Override
  public boolean isDispatchThread() { return SwingUtilities.isEventDispatchThread(); }

  @Override
  public void invokeLater(Runnable runnable) { Tasks.edt(runnable); }

  @Override
  public void invokeAndWait(Runnable runnable) {
    if (isDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException | InvocationTargetException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void executeOnPooledThread(Runnable runnable) { Tasks.pool().execute(runnable); }
}
