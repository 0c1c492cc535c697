// Stand-in of the IDE's DefaultRunExecutor.
package com.intellij.execution.executors

import com.intellij.execution.Executor

class DefaultRunExecutor : Executor() {
  override val id = EXECUTOR_ID

  companion object {
    const val EXECUTOR_ID = "Run"
    private val INSTANCE = DefaultRunExecutor()
    @JvmStatic fun getRunExecutorInstance(): Executor = INSTANCE
  }
}
