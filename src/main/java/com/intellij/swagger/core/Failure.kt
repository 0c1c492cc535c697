/*
 * Pairs an error type with a display message and an internal message that defaults to it.
 */
package com.intellij.swagger.core

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls

class Failure(val type: ErrorType, @Nls val message: String, @NonNls val internalMessage: String = message)
