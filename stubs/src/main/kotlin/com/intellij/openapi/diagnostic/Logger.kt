// Stand-in of the IDE's Logger and logger<T>(), over java.util.logging.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

/**
 * Only warn and error; the IDE's Logger adds info, debug.
 */
class Logger private constructor(category: String) {
  private val log = java.util.logging.Logger.getLogger(category)

  fun warn(message: String, t: Throwable? = null) = log.log(Level.WARNING, message, t)

  fun error(message: String, t: Throwable?) = log.log(Level.SEVERE, message, t)

  companion object {
    fun getInstance(category: String) = Logger(category)

    fun getInstance(aClass: Class<*>) = Logger("#" + aClass.name)
  }
}

inline fun <reified T : Any> logger() = Logger.getInstance(T::class.java)
