// Stand-in of the IDE's RunProfileState (simplified: execute gives the process handler).
package com.intellij.execution.configurations

import com.intellij.execution.Executor
import com.intellij.execution.process.ProcessHandler

interface RunProfileState {
  fun execute(executor: Executor): ProcessHandler
}
