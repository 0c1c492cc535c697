// Stand-in of the IDE's Kotlin logger<T>().
@file:JvmName("LoggerFunctions")
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)
