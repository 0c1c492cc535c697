package com.intellij.swagger.core.settings

/**
 * One remote specification URL of the settings.
 */
data class UrlInfo(var urlString: String? = null)
