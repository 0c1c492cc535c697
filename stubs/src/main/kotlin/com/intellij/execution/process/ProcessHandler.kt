// Stand-in of the IDE's ProcessHandler.
package com.intellij.execution.process

import com.intellij.openapi.util.Key
import java.util.concurrent.*

abstract class ProcessHandler {
  private val listeners = CopyOnWriteArrayList<ProcessListener>()
  private val terminated = CountDownLatch(1)

  @Volatile var exitCode: Int? = null
    private set

  fun addProcessListener(listener: ProcessListener) { listeners.add(listener) }
  open fun startNotify() = listeners.forEach { it.startNotified(ProcessEvent(this, null, 0)) }
  fun notifyTextAvailable(text: String, outputType: Key<*>) = listeners.forEach { it.onTextAvailable(ProcessEvent(this, text, 0), outputType) }

  protected fun notifyProcessTerminated(exitCode: Int) {
    this.exitCode = exitCode
    try {
      listeners.forEach { it.processTerminated(ProcessEvent(this, null, exitCode)) }
    }
    finally {
      terminated.countDown()
    }
  }

  fun waitFor(): Boolean {
    terminated.await()
    return true
  }
}
