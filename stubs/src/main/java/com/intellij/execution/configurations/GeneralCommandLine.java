// Stand-in of the IDE's GeneralCommandLine: an executable with its parameters and working directory, started through
// ProcessBuilder.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeneralCommandLine {
  private String myExePath;
  private final List<String> myParameters = new ArrayList<>();
  private File myWorkDirectory;

  public GeneralCommandLine(String... command) { this(Arrays.asList(command)); }

  public GeneralCommandLine(List<String> command) {
    if (!command.isEmpty()) {
      myExePath = command.get(0);
      myParameters.addAll(command.subList(1, command.size()));
    }
  }

  public GeneralCommandLine withExePath(String exePath) {
    myExePath = exePath;
    return this;
  }

  public GeneralCommandLine withWorkDirectory(String path) {
    myWorkDirectory = path == null ? null : new File(path);
    return this;
  }

  public GeneralCommandLine withParameters(String... parameters) { return withParameters(Arrays.asList(parameters)); }

  public GeneralCommandLine withParameters(List<String> parameters) {
    myParameters.addAll(parameters);
    return this;
  }

  public String getExePath() { return myExePath; }

  public File getWorkDirectory() { return myWorkDirectory; }

  public String getCommandLineString() { return myExePath + " " + String.join(" ", myParameters); }

  public Process createProcess() throws ExecutionException {
    if (myExePath == null) throw new ExecutionException("Executable is not specified");
    List<String> command = new ArrayList<>(myParameters);
    command.add(0, myExePath);
    try {
      return new ProcessBuilder(command).directory(myWorkDirectory).start();
    }
    catch (IOException e) {
      throw new ExecutionException("Cannot run program \"" + myExePath + "\": " + e.getMessage(), e);
    }
  }
}
