// Stand-in of the IDE's Logger and logger<T>(), over java.util.logging.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

open class Logger protected constructor(category: String) {
  private val log = java.util.logging.Logger.getLogger(category)

  fun debug(message: String) = log.fine(message)

  fun info(message: String) = log.info(message)

  @JvmOverloads fun warn(message: String, t: Throwable? = null) = log.log(Level.WARNING, message, t)

  @JvmOverloads fun error(message: String, t: Throwable? = null) = log.log(Level.SEVERE, message, t)

  fun error(t: Throwable) = log.log(Level.SEVERE, t.toString(), t)

  companion object {
    @JvmStatic fun getInstance(category: String) = Logger(category)

    @JvmStatic fun getInstance(aClass: Class<*>) = Logger("#" + aClass.name)
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)
