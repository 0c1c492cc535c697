// Stand-in of the IDE's StartupUiUtil: the stand-in's look and feel is never Darcula.
package com.intellij.util.ui

object StartupUiUtil {
  @JvmStatic
  val isUnderDarcula: Boolean
    get() = false
}
