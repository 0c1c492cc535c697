// Stand-in of the IDE's Project: a folder on disk (see standin.ProjectImpl).
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager {
  String getName();

  String getBasePath();

  String getLocationHash();
}
