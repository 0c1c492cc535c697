// Stand-in of the IDE's OSProcessHandler: starts the command line; after startNotify() it pumps the process's stdout
// and stderr lines to the listeners and to System.out, then reports the exit code.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.util.Key;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OSProcessHandler extends ProcessHandler {
  private final Process myProcess;
  private final String myCommandLine;

  public OSProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    myProcess = commandLine.createProcess();
    myCommandLine = commandLine.getCommandLineString();
  }

  public Process getProcess() { return myProcess; }

  @Override
  public void startNotify() {
    super.startNotify();
    System.out.println(myCommandLine);
    notifyTextAvailable(myCommandLine + "\n", ProcessOutputTypes.SYSTEM);
    Thread out = pump(myProcess.getInputStream(), ProcessOutputTypes.STDOUT);
    Thread err = pump(myProcess.getErrorStream(), ProcessOutputTypes.STDERR);
    new Thread(() -> {
      int exitCode = -1;
      try {
        exitCode = myProcess.waitFor();
        out.join();
        err.join();
      }
      catch (InterruptedException ignored) {
      }
      notifyProcessTerminated(exitCode);
    }, "process waiter").start();
  }

  private Thread pump(InputStream stream, Key<?> type) {
    Thread thread = new Thread(() -> {
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
          System.out.println(line);
          notifyTextAvailable(line + "\n", type);
        }
      }
      catch (IOException ignored) {
      }
    }, "process output");
    thread.start();
    return thread;
  }
}
