// Stand-in of the IDE's ExecUtil: runs a command line to its end and collects its output.
package com.intellij.execution.util;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessOutput;

import java.io.IOException;
import java.io.InputStream;

public final class ExecUtil {
  public static ProcessOutput execAndGetOutput(GeneralCommandLine commandLine) throws ExecutionException {
    Process process = commandLine.createProcess();
    String[] stderr = new String[1];
    Thread thread = new Thread(() -> stderr[0] = read(process.getErrorStream()));
    thread.start();
    String stdout = read(process.getInputStream());
    try {
      thread.join();
      return new ProcessOutput(stdout, stderr[0], process.waitFor());
    }
    catch (InterruptedException e) {
      throw new ExecutionException(e);
    }
  }

  private static String read(InputStream stream) {
    try (stream) {
      return new String(stream.readAllBytes());
    }
    catch (IOException e) {
      return "";
    }
  }
}
