// Stand-in of the IDE's GeneralCommandLine over ProcessBuilder.
package com.intellij.execution.configurations

import com.intellij.execution.ExecutionException
import java.io.*

class GeneralCommandLine(vararg command: String) {
  private var exePath: String? = command.firstOrNull()
  private var workDirectory: File? = null
  private val parameters = command.drop(1).toMutableList()

  // Joins with plain spaces; the IDE's GeneralCommandLine quotes parameters that contain spaces.
  val commandLineString get() = (listOf(exePath) + parameters).joinToString(" ")

  fun withExePath(exePath: String) = apply { this.exePath = exePath }
  fun withWorkDirectory(path: String?) = apply { workDirectory = path?.let(::File) }
  fun withParameters(vararg parameters: String) = apply { this.parameters += parameters }

  fun createProcess(): Process {
    val exe = exePath ?: throw ExecutionException("Executable is not specified")
    return try {
      ProcessBuilder(listOf(exe) + parameters).directory(workDirectory).start()
    }
    catch (e: IOException) {
      throw ExecutionException(e.message, e)
    }
  }
}
