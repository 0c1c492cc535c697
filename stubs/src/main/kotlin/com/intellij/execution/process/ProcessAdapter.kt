// Stand-in of the IDE's ProcessAdapter.
package com.intellij.execution.process

abstract class ProcessAdapter : ProcessListener
