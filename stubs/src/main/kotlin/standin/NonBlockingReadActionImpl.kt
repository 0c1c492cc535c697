// Part of the host stand-in: a non-blocking read action. Indexes are never dumb and documents are always committed,
// so it runs as soon as it is submitted; it is dropped once an expiring Disposable is disposed or a newer
// action with the same coalescing key is submitted.
package standin

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.NonBlockingReadAction
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.CancellablePromise
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

class NonBlockingReadActionImpl<T>(private val task: Callable<T>) : NonBlockingReadAction<T> {
  private val expirables = mutableListOf<Disposable>()
  private var coalesceKey: List<Any>? = null
  private var uiAction: ((T) -> Unit)? = null

  override fun inSmartMode(project: Project) = this

  override fun withDocumentsCommitted(project: Project) = this

  override fun expireWith(parentDisposable: Disposable) = apply { expirables += parentDisposable }

  override fun coalesceBy(vararg equality: Any) = apply { coalesceKey = equality.toList() }

  override fun finishOnUiThread(modality: ModalityState, uiThreadAction: (T) -> Unit) = apply { uiAction = uiThreadAction }

  private fun expired() = expirables.any { Disposer.isDisposed(it) || (it is ComponentManager && it.isDisposed) }

  override fun executeSynchronously(): T {
    if (expired()) throw ProcessCanceledException()
    return task.call()
  }

  override fun submit(backgroundThreadExecutor: Executor): CancellablePromise<T> {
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
