// Stand-in of the IDE's ColoredProcessHandler.
package com.intellij.execution.process

import com.intellij.execution.configurations.GeneralCommandLine

class ColoredProcessHandler(commandLine: GeneralCommandLine) : OSProcessHandler(commandLine)
