/*
 * Declares a typed user-data key for an SwParameter, named "SwParameter".
 */
package com.intellij.swagger.core.reference

import com.intellij.openapi.util.Key
import com.intellij.swagger.core.model.api.SwParameter

val PARAMETER_KEY: Key<SwParameter> = Key.create("SwParameter")
