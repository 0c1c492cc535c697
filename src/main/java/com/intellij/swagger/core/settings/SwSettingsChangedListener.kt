/*
 * Declares a message-bus topic whose subscribers receive the SwaggerSettings instance through
 * settingsChanged.
 */
package com.intellij.swagger.core.settings

import com.intellij.util.messages.Topic

interface SwSettingsChangedListener {
  companion object {
    val TOPIC: Topic<SwSettingsChangedListener> = Topic.create("SwaggerSettingsChanged", SwSettingsChangedListener::class.java)
  }

  fun settingsChanged(settings: SwaggerSettings)

}
