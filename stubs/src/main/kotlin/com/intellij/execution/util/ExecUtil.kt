// Stand-in of the IDE's ExecUtil.
package com.intellij.execution.util

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.ProcessOutput
import kotlin.concurrent.thread

object ExecUtil {
  fun execAndGetOutput(commandLine: GeneralCommandLine): ProcessOutput {
    val process = commandLine.createProcess()
    var stderr = ""
    val reader = thread { stderr = process.errorStream.readAllBytes().decodeToString() }
    val stdout = process.inputStream.readAllBytes().decodeToString()
    reader.join()
    return ProcessOutput(stdout, stderr, process.waitFor())
  }
}
