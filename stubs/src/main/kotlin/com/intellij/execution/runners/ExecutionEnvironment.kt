// Stand-in of the IDE's ExecutionEnvironment.
package com.intellij.execution.runners

class ExecutionEnvironment
