// Stand-in of the IDE's progress API: indicators, ProgressManager, Task.Backgroundable, BackgroundTaskQueue.
package com.intellij.openapi.progress

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import standin.Tasks

interface ProgressIndicator {
  val isCanceled: Boolean

  fun cancel()

  fun checkCanceled() {
    if (isCanceled) throw ProcessCanceledException()
  }
}

class EmptyProgressIndicator : ProgressIndicator {
  @Volatile override var isCanceled = false

  override fun cancel() {
    isCanceled = true
  }

  companion object {
    fun notNullize(indicator: ProgressIndicator?) = indicator ?: EmptyProgressIndicator()
  }
}

class ProcessCanceledException : RuntimeException()

fun interface PerformInBackgroundOption {
  fun shouldStartInBackground(): Boolean

  companion object {
    val ALWAYS_BACKGROUND = PerformInBackgroundOption { true }
  }
}

fun <T> blockingContext(action: () -> T) = action()

object ProgressManager {
  fun getInstance() = this

  val progressIndicator: ProgressIndicator? get() = Tasks.INDICATOR.get()

  fun checkCanceled() = progressIndicator?.checkCanceled()

  fun getGlobalProgressIndicator() = progressIndicator
}

abstract class Task(private val title: String) {
  abstract fun run(indicator: ProgressIndicator)

  open fun onSuccess() {}

  fun queue() = Tasks.pool().execute { perform(EmptyProgressIndicator()) }

  /** Runs on this thread, then, unless canceled, posts onSuccess or the error's report to the EDT. */
  internal fun perform(indicator: ProgressIndicator) {
    val error = try {
      Tasks.withIndicator(indicator) { run(indicator) }
      null
    }
    catch (e: ProcessCanceledException) {
      indicator.cancel()
      null
    }
    catch (e: Throwable) {
      e
    }
    Tasks.edt {
      // Errors only go to the log here; the IDE calls the task's onThrowable, which logs by
      // default, and also offers onCancel and onFinished, which this stub lacks.
      if (error != null) Logger.getInstance(Task::class.java).error(title, error)
      else if (!indicator.isCanceled) onSuccess()
    }
  }

  /**
   * The project, canBeCancelled and backgroundOption arguments are ignored, and every task simply
   * runs on a pool thread.
   */
  abstract class Backgroundable(project: Project?, title: String, canBeCancelled: Boolean, backgroundOption: PerformInBackgroundOption?) :
    Task(title)
}

/** Runs its tasks one after another, in the order they were queued. */
class BackgroundTaskQueue(project: Project?, title: String) {
  private val queue = ArrayDeque<Task.Backgroundable>()
  private var running = false

  fun run(task: Task.Backgroundable) {
    synchronized(queue) {
      queue.addLast(task)
      if (running) return
      running = true
    }
    Tasks.pool().execute {
      while (true) {
        val next = synchronized(queue) { queue.removeFirstOrNull().also { running = it != null } } ?: break
        next.perform(EmptyProgressIndicator())
      }
    }
  }

  fun clear() = synchronized(queue) { queue.clear() }
}
