// Stand-in of the IDE's AppExecutorUtil: the application pool (standin.Tasks).
package com.intellij.util.concurrency

object AppExecutorUtil {
  fun getAppExecutorService() = standin.Tasks.pool()
}
