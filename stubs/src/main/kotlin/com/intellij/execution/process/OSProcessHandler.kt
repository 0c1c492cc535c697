// Stand-in of the IDE's OSProcessHandler: pumps the process's output to listeners and System.out.
package com.intellij.execution.process

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.util.Key
import java.io.InputStream
import kotlin.concurrent.thread

open class OSProcessHandler(commandLine: GeneralCommandLine) : ProcessHandler() {
  val process: Process = commandLine.createProcess()
  private val commandLineString = commandLine.commandLineString

  override fun startNotify() {
    super.startNotify()
    println(commandLineString)
    notifyTextAvailable(commandLineString + "\n", ProcessOutputTypes.SYSTEM)
    val pumps = listOf(pump(process.inputStream, ProcessOutputTypes.STDOUT), pump(process.errorStream, ProcessOutputTypes.STDERR))
    thread(name = "process waiter") {
      val exitCode = process.waitFor()
      pumps.forEach(Thread::join)
      notifyProcessTerminated(exitCode)
    }
  }

  private fun pump(stream: InputStream, type: Key<*>) = thread(name = "process output") {
    runCatching {
      stream.bufferedReader().useLines { lines ->
        lines.forEach {
          println(it)
          notifyTextAvailable(it + "\n", type)
        }
      }
    }
  }
}
