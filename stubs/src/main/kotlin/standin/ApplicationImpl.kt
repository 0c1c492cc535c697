// Part of the host stand-in: the one application, container of the application services.
package standin

import com.intellij.openapi.application.Application
import javax.swing.SwingUtilities

object ApplicationImpl : ComponentManagerImpl("application", null), Application {
  /** -Didea.is.unit.test=true, as tests set it. */
  override fun isUnitTestMode() = java.lang.Boolean.getBoolean("idea.is.unit.test")

  override fun isHeadlessEnvironment() = java.lang.Boolean.getBoolean("java.awt.headless")

  override fun isDispatchThread() = SwingUtilities.isEventDispatchThread()

  override fun invokeLater(runnable: Runnable) = Tasks.edt(runnable)

  override fun invokeAndWait(runnable: Runnable) = if (isDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)

  override fun executeOnPooledThread(runnable: Runnable) = Tasks.pool().execute(runnable)
}
