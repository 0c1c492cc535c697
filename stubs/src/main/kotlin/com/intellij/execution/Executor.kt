// Stand-in of the IDE's Executor: a way to run (only "Run" here).
package com.intellij.execution

abstract class Executor {
  abstract val id: String
}
