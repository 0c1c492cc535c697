// Part of the host stand-in: the pool and the EDT work that the host example waits for, and the current indicator.
package standin

import com.intellij.openapi.progress.ProgressIndicator
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

object Tasks {
  @JvmField val INDICATOR = ThreadLocal<ProgressIndicator?>()
  private val lock = Object()
  private var pending = 0
  private val pool = object : ThreadPoolExecutor(0, 64, 30, TimeUnit.SECONDS, SynchronousQueue(), { Thread(it, "stand-in pool").apply { isDaemon = true } }) {
    override fun execute(command: Runnable) = super.execute(track(command))
  }

  /** The application pool: what runs on it is waited for by [waitForAll]. */
  @JvmStatic fun pool(): ExecutorService = pool

  @JvmStatic fun edt(runnable: Runnable) = SwingUtilities.invokeLater(track(runnable))

  private fun track(runnable: Runnable): Runnable {
    synchronized(lock) { pending++ }
    return Runnable {
      try {
        runnable.run()
      }
      finally {
        synchronized(lock) { pending--; lock.notifyAll() }
      }
    }
  }

  @JvmStatic fun <T> withIndicator(indicator: ProgressIndicator?, callable: Callable<T>): T {
    val old = INDICATOR.get()
    INDICATOR.set(indicator)
    try {
      return callable.call()
    }
    finally {
      INDICATOR.set(old)
    }
  }

  /** Blocks (off the EDT) until no pool or EDT work started through the stand-in is left. */
  @JvmStatic fun waitForAll() = synchronized(lock) { while (pending > 0) lock.wait() }
}
