// Stand-in of the IDE's process handlers, listeners, events and outputs; a process's output is echoed to System.out.
package com.intellij.execution.process

import com.intellij.execution.configurations.GeneralCommandLine
import java.util.concurrent.*
import kotlin.concurrent.thread

abstract class ProcessHandler {
  private val listeners = CopyOnWriteArrayList<ProcessListener>()
  private val terminated = CountDownLatch(1)

  @Volatile var exitCode: Int? = null
    private set

  fun addProcessListener(listener: ProcessListener) { listeners += listener }
  abstract fun startNotify()

  protected fun notifyProcessTerminated(exitCode: Int) {
    this.exitCode = exitCode
    try {
      listeners.forEach { it.processTerminated(ProcessEvent(exitCode)) }
    }
    finally {
      terminated.countDown()
    }
  }

  fun waitFor() = terminated.await()
}

open class OSProcessHandler(commandLine: GeneralCommandLine) : ProcessHandler() {
  private val process = commandLine.createProcess()
  private val commandLineString = commandLine.commandLineString

  override fun startNotify() {
    println(commandLineString)
    val pumps = listOf(process.inputStream, process.errorStream).map { thread { runCatching { it.bufferedReader().forEachLine(::println) } } }
    thread {
      val exitCode = process.waitFor()
      pumps.forEach(Thread::join)
      notifyProcessTerminated(exitCode)
    }
  }
}

/**
 * Does no ANSI colour parsing, unlike the IDE's ColoredProcessHandler.
 */
class ColoredProcessHandler(commandLine: GeneralCommandLine) : OSProcessHandler(commandLine)

interface ProcessListener {
  /**
   * Only termination reaches listeners here; the IDE also reports the start and each chunk of
   * output through onTextAvailable.
   */
  fun processTerminated(event: ProcessEvent) {}
}

abstract class ProcessAdapter : ProcessListener

class ProcessEvent(val exitCode: Int)

class ProcessOutput(val stdout: String, val stderr: String, val exitCode: Int)
