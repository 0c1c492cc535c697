/*
 * Declares a lazily created, file-private logger for the resource provider category.
 */
package com.intellij.swagger.core.ui.rest.resource

import com.intellij.openapi.diagnostic.Logger

private val logger by lazy { Logger.getInstance("SwaggerResourceProvider") }
