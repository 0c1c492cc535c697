package com.intellij.swagger.core

object SwUrlTuner {
  /**
   * Drops the blanks a user may leave around a URL typed or pasted in the settings.
   */
  fun tuneUrl(urlString: String): String = urlString.trim()
}
