// Stand-in of the IDE's ShowSettingsUtil: a registered settings page in a dialog.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project
import standin.ui.Actions

class ShowSettingsUtil {
  fun showSettingsDialog(project: Project, configurableClass: Class<out Configurable>) {
    Actions.SettingsDialog(project, Actions.configurable(project, configurableClass)).show()
  }

  companion object {
    fun getInstance() = ShowSettingsUtil()
  }
}
