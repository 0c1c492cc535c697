// Stand-in of the IDE's blockingContext: runs blocking code from a coroutine.
package com.intellij.openapi.progress

fun <T> blockingContext(action: () -> T): T = action()
