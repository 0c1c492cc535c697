// Part of the host stand-in: the pool and EDT work that the host example waits for, and non-blocking read actions.
package standin

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.NonBlockingReadAction
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.*
import javax.swing.SwingUtilities
import org.jetbrains.concurrency.AsyncPromise

object Tasks {
  val INDICATOR = ThreadLocal<ProgressIndicator?>()
  private val lock = Object()
  private var pending = 0
  private val pool = object : ThreadPoolExecutor(0, Int.MAX_VALUE, 30, TimeUnit.SECONDS, SynchronousQueue(), { Thread(it, "stand-in pool").apply { isDaemon = true } }) {
    override fun execute(command: Runnable) = super.execute(track(command))
  }

  /** The application pool: what runs on it is waited for by [waitForAll]. */
  fun pool(): ExecutorService = pool

  fun edt(runnable: Runnable) = SwingUtilities.invokeLater(track(runnable))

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

  fun <T> withIndicator(indicator: ProgressIndicator?, callable: Callable<T>): T {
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
  fun waitForAll() = synchronized(lock) { while (pending > 0) lock.wait() }
}

/** Runs once submitted (never dumb, documents always committed); dropped when expired or superseded by a newer action
 * with the same coalescing key. */
class NonBlockingReadActionImpl<T>(private val task: Callable<T>) : NonBlockingReadAction<T> {
  private val expirables = mutableListOf<Disposable>()
  private var coalesceKey: List<Any>? = null
  private var uiAction: ((T) -> Unit)? = null

  override fun inSmartMode(project: Project) = this

  override fun withDocumentsCommitted(project: Project) = this

  override fun expireWith(parentDisposable: Disposable) = apply { expirables += parentDisposable }

  override fun coalesceBy(vararg equality: Any) = apply { coalesceKey = equality.toList() }

  override fun finishOnUiThread(modality: ModalityState, uiThreadAction: (T) -> Unit) = apply { uiAction = uiThreadAction }

  private fun expired() = expirables.any(Disposer::isDisposed)

  override fun executeSynchronously(): T {
    if (expired()) throw ProcessCanceledException()
    return task.call()
  }

  override fun submit(backgroundThreadExecutor: Executor): AsyncPromise<T> {
    val promise = AsyncPromise<T>()
    val key = coalesceKey
    if (key != null) RUNNING.put(key, promise)?.cancel()
    backgroundThreadExecutor.execute {
      try {
        if (promise.isCancelled || expired()) return@execute promise.cancel()
        val result = task.call()
        val action = uiAction
        if (action == null) promise.setResult(result)
        else Tasks.edt {
          if (promise.isCancelled || expired()) promise.cancel()
          else {
            action(result)
            promise.setResult(result)
          }
        }
      }
      catch (e: Throwable) {
        promise.setError(e)
      }
      finally {
        if (key != null) RUNNING.remove(key, promise)
      }
    }
    return promise
  }

  private companion object {
    val RUNNING = ConcurrentHashMap<List<Any>, AsyncPromise<*>>()
  }
}
