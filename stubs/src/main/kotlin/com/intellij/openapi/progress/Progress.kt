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

open class EmptyProgressIndicator : ProgressIndicator {
  @Volatile override var isCanceled = false

  override fun cancel() {
    isCanceled = true
  }

  companion object {
    @JvmStatic fun notNullize(indicator: ProgressIndicator?) = indicator ?: EmptyProgressIndicator()
  }
}

class ProcessCanceledException : RuntimeException()

fun interface PerformInBackgroundOption {
  fun shouldStartInBackground(): Boolean

  companion object {
    @JvmField val ALWAYS_BACKGROUND = PerformInBackgroundOption { true }
  }
}

fun <T> blockingContext(action: () -> T): T = action()

open class ProgressManager {
  /** The indicator of the task running on this thread. */
  val progressIndicator: ProgressIndicator? get() = Tasks.INDICATOR.get()

  fun run(task: Task) = Tasks.pool().execute { task.perform(EmptyProgressIndicator()) }

  companion object {
    private val INSTANCE = ProgressManager()

    @JvmStatic fun getInstance() = INSTANCE

    @JvmStatic fun checkCanceled() = Tasks.INDICATOR.get()?.checkCanceled()

    @JvmStatic fun getGlobalProgressIndicator() = Tasks.INDICATOR.get()
  }
}

abstract class Task(val project: Project?, val title: String) {
  abstract fun run(indicator: ProgressIndicator)

  open fun onSuccess() {}

  open fun onCancel() {}

  open fun onThrowable(error: Throwable) = Logger.getInstance(Task::class.java).error(title, error)

  open fun queue() = ProgressManager.getInstance().run(this)

  /** Runs on this thread, then posts the callback that fits the outcome to the EDT. */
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
      when {
        error != null -> onThrowable(error)
        indicator.isCanceled -> onCancel()
        else -> onSuccess()
      }
    }
  }

  abstract class Backgroundable(project: Project?, title: String, canBeCancelled: Boolean, backgroundOption: PerformInBackgroundOption?) :
    Task(project, title)
}

/** Runs its tasks one after another, in the order they were queued. */
open class BackgroundTaskQueue(project: Project?, title: String) {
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

  /** Drops the tasks that have not started yet. */
  fun clear() = synchronized(queue) { queue.clear() }
}
