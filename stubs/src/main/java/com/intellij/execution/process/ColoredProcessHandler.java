// Stand-in of the IDE's ColoredProcessHandler: an OSProcessHandler (no colours here).
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

public class ColoredProcessHandler extends OSProcessHandler {
  public ColoredProcessHandler(GeneralCommandLine commandLine) throws ExecutionException { super(commandLine); }
}
