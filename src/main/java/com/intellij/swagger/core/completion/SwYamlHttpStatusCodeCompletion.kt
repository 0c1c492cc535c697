/*
 * Declares the context key that carries the indent for a completed YAML response entry.
 */
package com.intellij.swagger.core.completion

import com.intellij.openapi.util.Key

internal val YAML_RESPONSE_INDENT: Key<String> = Key.create("SwaggerYamlResponseIndent")
