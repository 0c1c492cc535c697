// Stand-in of the IDE's NotNullLazyValue.
package com.intellij.openapi.util

class NotNullLazyValue<T : Any> private constructor(supplier: () -> T) {
  val value: T by lazy(supplier)

  companion object {
    fun <T : Any> createValue(supplier: () -> T) = NotNullLazyValue(supplier)
  }
}
