/*
 * Categories of failure, from a missing target to an unknown cause.
 */
package com.intellij.swagger.core

enum class ErrorType {
  DOES_NOT_EXIST,
  NOT_ALLOWED,
  NOT_IN_WHITE_LIST,
  UNABLE_TO_CONVERT,
  UNKNOWN
}
