// Stand-in of the IDE's application API: ApplicationManager, read/write actions (inline), ReadAction, AppUIExecutor.
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import org.jetbrains.concurrency.AsyncPromise
import standin.*
import java.awt.Component
import java.nio.file.Path
import java.util.concurrent.Callable
import java.util.concurrent.Executor

object ApplicationManager {
  @JvmStatic fun getApplication(): Application = ApplicationImpl
}

/**
 * Runs the block at once on the calling thread without the read lock the IDE takes.
 */
fun <T> runReadAction(runnable: () -> T) = runnable()

/**
 * No write lock and no EDT requirement here, unlike the IDE's runWriteAction.
 */
fun <T> runWriteAction(runnable: () -> T) = runnable()

fun invokeLater(runnable: () -> Unit) = ApplicationManager.getApplication().invokeLater(runnable)

object ReadAction {
  fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadActionImpl(task)
}

interface NonBlockingReadAction<T> {
  fun inSmartMode(project: Project): NonBlockingReadAction<T>

  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T>

  fun expireWith(parentDisposable: Disposable): NonBlockingReadAction<T>

  fun coalesceBy(vararg equality: Any): NonBlockingReadAction<T>

  fun finishOnUiThread(modality: ModalityState, uiThreadAction: (T) -> Unit): NonBlockingReadAction<T>

  fun submit(backgroundThreadExecutor: Executor): AsyncPromise<T>

  fun executeSynchronously(): T
}

/** There are no modal loops here, so every state is the non-modal one. */
object ModalityState {
  fun defaultModalityState() = this

  fun stateForComponent(component: Component) = this
}

/** Runs on the EDT unless one of its expiring Disposables was disposed by then. */
interface AppUIExecutor {
  fun expireWith(parentDisposable: Disposable): AppUIExecutor

  fun execute(command: Runnable)

  companion object {
    fun onUiThread(modality: ModalityState) = expiring(emptyList())

    private fun expiring(expirables: List<Disposable>): AppUIExecutor = object : AppUIExecutor {
      override fun expireWith(parentDisposable: Disposable) = expiring(expirables + parentDisposable)

      override fun execute(command: Runnable) = Tasks.edt { if (expirables.none(Disposer::isDisposed)) command.run() }
    }
  }
}

object PathManager {
  @JvmStatic fun getSystemPath(): String =
    System.getProperty("idea.system.path") ?: Path.of(System.getProperty("user.home"), ".ide-standin", "system").toString()
}
