// Stand-in of the IDE's Kotlin read/write action helpers: read and write actions run inline here.
package com.intellij.openapi.application

fun <T> runReadAction(runnable: () -> T): T = runnable()

fun <T> runWriteAction(runnable: () -> T): T = runnable()

fun invokeLater(modalityState: ModalityState? = null, runnable: () -> Unit) {
  ApplicationManager.getApplication().invokeLater(runnable)
}
