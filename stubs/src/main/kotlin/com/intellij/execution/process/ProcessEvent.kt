// Stand-in of the IDE's ProcessEvent.
package com.intellij.execution.process

class ProcessEvent(val processHandler: ProcessHandler, val text: String?, val exitCode: Int)
