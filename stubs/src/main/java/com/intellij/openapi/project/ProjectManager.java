// Stand-in of the IDE's ProjectManager: the projects the host opened (standin.ProjectImpl.open).
package com.intellij.openapi.project;

import standin.ProjectImpl;

public class ProjectManager {
  private static final ProjectManager INSTANCE = new ProjectManager();

  public static ProjectManager getInstance() { return INSTANCE; }

  public Project[] getOpenProjects() { return ProjectImpl.openProjects(); }
}
