// Stand-in of the IDE's CommandLineState: a state whose execution starts one process.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;

public abstract class CommandLineState implements RunProfileState {
  private final ExecutionEnvironment myEnvironment;

  protected CommandLineState(ExecutionEnvironment environment) { myEnvironment = environment; }

  public ExecutionEnvironment getEnvironment() { return myEnvironment; }

  protected abstract ProcessHandler startProcess() throws ExecutionException;

  @Override
  public ProcessHandler execute(Executor executor) throws ExecutionException {
    ProcessHandler handler = startProcess();
    handler.startNotify();
    return handler;
  }
}
