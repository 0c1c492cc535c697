// Stand-in of the IDE's ProjectActivity: run after a project opens (see standin.Startup).
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
