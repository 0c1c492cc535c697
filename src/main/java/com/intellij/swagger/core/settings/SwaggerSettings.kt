/*
 * Keeps a SwaggerSettingsState in swagger-settings.xml through the platform's persistent-state
 * mechanism, starting from a freshly constructed default state until stored values are loaded.
 */
package com.intellij.swagger.core.settings

import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

@State(name = "SwaggerSettings", storages = [Storage("swagger-settings.xml")])
class SwaggerSettings : SimplePersistentStateComponent<SwaggerSettingsState>(SwaggerSettingsState()) {
  companion object {
    /**
     * Looks up the project's service, so all callers for one project share one settings object.
     */
    fun getInstance(project: Project): SwaggerSettings {
      return project.service()
    }
  }

}
