// Stand-in of the IDE's ExtensionNotApplicableException: thrown by an extension's constructor to be skipped.
package com.intellij.openapi.extensions

class ExtensionNotApplicableException private constructor() : RuntimeException(null, null, false, false) {
  companion object {
    fun create() = ExtensionNotApplicableException()
  }
}
