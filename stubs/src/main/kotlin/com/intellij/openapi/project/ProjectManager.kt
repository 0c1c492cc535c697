// Stand-in of the IDE's ProjectManager: the projects the host opened (standin.ProjectImpl.open).
package com.intellij.openapi.project

import standin.ProjectImpl

object ProjectManager {
  fun getInstance() = this

  val openProjects: Array<Project> get() = ProjectImpl.OPEN.toTypedArray()
}
