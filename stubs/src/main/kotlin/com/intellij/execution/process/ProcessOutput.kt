// Stand-in of the IDE's ProcessOutput: what a finished process wrote and its exit code.
package com.intellij.execution.process

class ProcessOutput(val stdout: String, val stderr: String, val exitCode: Int)
