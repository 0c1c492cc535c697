// Stand-in of the IDE's Executor and execution exceptions.
package com.intellij.execution

abstract class Executor

open class ExecutionException(message: String?, cause: Throwable? = null) : Exception(message, cause)

class CantRunException(message: String) : ExecutionException(message)
