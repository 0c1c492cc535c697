// Stand-in of the IDE's NotNullLazyValue.
package com.intellij.openapi.util

class NotNullLazyValue<T : Any> private constructor(supplier: () -> T) {
  val value: T by kotlin.lazy(supplier)

  companion object {
    @JvmStatic fun <T : Any> createValue(supplier: () -> T) = NotNullLazyValue(supplier)
    @JvmStatic fun <T : Any> lazy(supplier: () -> T) = NotNullLazyValue(supplier)
  }
}
