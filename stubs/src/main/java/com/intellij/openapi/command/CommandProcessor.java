// Stand-in of the IDE's CommandProcessor: a command runs at once; undo needs no grouping here.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

public class CommandProcessor {
  private static final CommandProcessor ourInstance = new CommandProcessor();

  public static CommandProcessor getInstance() { return ourInstance; }

  public void executeCommand(Project project, Runnable command, String name, Object groupId) { command.run(); }
}
