// Stand-in of the IDE's service API: @Service, @State/@Storage, (Simple)PersistentStateComponent, BaseState, service<T>().
package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A light service, made by the container of its level on first request. */
annotation class Service(vararg val value: Level) {
  enum class Level { APP, PROJECT }
}

/** A persistent component's name and storage files (under <project>/.idea for a project component). */
annotation class State(val name: String, val storages: Array<Storage> = [])

annotation class Storage(val value: String)

interface PersistentStateComponent<T> {
  val state: T?

  fun loadState(state: T)
}

abstract class SimplePersistentStateComponent<T : BaseState>(initialState: T) : PersistentStateComponent<T> {
  @Volatile final override var state = initialState
    private set

  override fun loadState(state: T) {
    this.state = state
  }
}

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().service()

inline fun <reified T : Any> ComponentManager.service(): T =
  getService(T::class.java) ?: throw IllegalStateException("Cannot find service ${T::class.java.name} in $this")

/** State properties declared by delegates; two states are equal when their values are. */
abstract class BaseState {
  private val values = LinkedHashMap<String, Any?>()

  protected fun <E> list() = property<MutableList<E>>(ArrayList())

  protected fun string() = property<String?>(null)

  private fun <T> property(initial: T) = PropertyDelegateProvider<BaseState, ReadWriteProperty<BaseState, T>> { _, declared ->
    values[declared.name] = initial
    object : ReadWriteProperty<BaseState, T> {
      @Suppress("UNCHECKED_CAST")
      override fun getValue(thisRef: BaseState, property: KProperty<*>) = values[property.name] as T

      override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
        values[property.name] = value
      }
    }
  }

  override fun equals(other: Any?) = other is BaseState && other.javaClass == javaClass && other.values == values

  override fun hashCode() = values.hashCode()
}
