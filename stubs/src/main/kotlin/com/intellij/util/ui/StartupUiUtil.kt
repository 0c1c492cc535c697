// Stand-in of the IDE's StartupUiUtil: never Darcula.
package com.intellij.util.ui
object StartupUiUtil {
  @JvmStatic
  val isUnderDarcula: Boolean
    get() = false
}
