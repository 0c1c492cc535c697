/*
 * Holds either a success value or a Failure, and only the failure factories set the failure.
 * Callers check isFailure before reading successOrThrow or failureOrThrow, each of which throws on
 * the wrong case.
 */
package com.intellij.swagger.core

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls

/**
 * A success value or a [Failure].
 */
class SwaggerResult<T> private constructor(private val value: T?, private val failure: Failure?) {
  val isFailure: Boolean get() = failure != null

  /**
   * The cast is unchecked because a success may hold null when T is nullable.
   */
  @Suppress("UNCHECKED_CAST")
  val successOrThrow: T
    get() {
      check(failure == null) { "Result is a failure: ${failure?.internalMessage}" }
      return value as T
    }

  val failureOrThrow: Failure get() = failure ?: throw IllegalStateException("Result is a success")

  companion object {
    fun <T> success(value: T): SwaggerResult<T> = SwaggerResult(value, null)

    fun <T> failure(failure: Failure): SwaggerResult<T> = SwaggerResult(null, failure)

    // The debug message defaults to the message shown to the user.
    fun <T> failure(type: ErrorType, message: @Nls String, debugMessage: @NonNls String = message): SwaggerResult<T> =
      failure(Failure(type, message, debugMessage))
  }
}
