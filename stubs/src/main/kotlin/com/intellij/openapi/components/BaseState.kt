// Stand-in of the IDE's BaseState: state properties declared by delegates; two states are equal when their values are.
package com.intellij.openapi.components

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  private val values = LinkedHashMap<String, Any?>()

  protected fun <E> list(): PropertyDelegateProvider<BaseState, ReadWriteProperty<BaseState, MutableList<E>>> = property(ArrayList())

  protected fun string(defaultValue: String? = null): PropertyDelegateProvider<BaseState, ReadWriteProperty<BaseState, String?>> =
    property(defaultValue)

  private fun <T> property(initial: T) = PropertyDelegateProvider<BaseState, ReadWriteProperty<BaseState, T>> { _, declared ->
    values[declared.name] = initial
    object : ReadWriteProperty<BaseState, T> {
      @Suppress("UNCHECKED_CAST")
      override fun getValue(thisRef: BaseState, property: KProperty<*>): T = values[property.name] as T

      override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
        values[property.name] = value
      }
    }
  }

  override fun equals(other: Any?): Boolean = other is BaseState && other.javaClass == javaClass && other.values == values

  override fun hashCode(): Int = values.hashCode()
}
