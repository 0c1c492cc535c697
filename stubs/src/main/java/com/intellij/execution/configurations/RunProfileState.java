// Stand-in of the IDE's RunProfileState: what a run configuration starts (simplified: execute gives the process handler).
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.process.ProcessHandler;

public interface RunProfileState {
  ProcessHandler execute(Executor executor) throws ExecutionException;
}
