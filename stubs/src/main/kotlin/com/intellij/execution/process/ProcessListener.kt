// Stand-in of the IDE's ProcessListener.
package com.intellij.execution.process

import com.intellij.openapi.util.Key
import java.util.EventListener

interface ProcessListener : EventListener {
  fun startNotified(event: ProcessEvent) {}
  fun processTerminated(event: ProcessEvent) {}
  fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {}
}
