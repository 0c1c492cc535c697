// Stand-in of the IDE's Executor.
package com.intellij.execution

abstract class Executor {
  abstract val id: String
}
