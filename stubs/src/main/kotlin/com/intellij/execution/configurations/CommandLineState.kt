// Stand-in of the IDE's CommandLineState.
package com.intellij.execution.configurations

import com.intellij.execution.Executor
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment

abstract class CommandLineState protected constructor(val environment: ExecutionEnvironment?) : RunProfileState {
  protected abstract fun startProcess(): ProcessHandler

  override fun execute(executor: Executor) = startProcess().also { it.startNotify() }
}
