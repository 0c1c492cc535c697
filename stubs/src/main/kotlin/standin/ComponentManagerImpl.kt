// Part of the host stand-in: a container of services (application, project or module) with its message bus.
package standin

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap

/** [level] is "application", "project" or "module": the services of `com.intellij.<level>Service`. */
abstract class ComponentManagerImpl(val level: String, parent: ComponentManagerImpl?) : UserDataHolderBase(), ComponentManager {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val bus: MessageBusImpl = MessageBusImpl(this, parent?.bus)
  @Volatile private var disposed = false

  override fun <T> getService(serviceClass: Class<T>): T? {
    services[serviceClass]?.let { return serviceClass.cast(it) }
    if (disposed) return null
    synchronized(this) {
      return serviceClass.cast(services[serviceClass] ?: createService(serviceClass)?.also { services[serviceClass] = it })
    }
  }

  private fun createService(serviceClass: Class<*>): Any? {
    val name = serviceClass.name
    val levelName = if (level == "application") "APP" else level.uppercase()
    val impl = Extensions.beans("com.intellij.${level}Service").firstOrNull { (it.get("serviceInterface") ?: it.get("serviceImplementation")) == name }
                 ?.get("serviceImplementation")
               ?: serviceClass.getAnnotation(Service::class.java)?.takeIf { s -> s.value.isEmpty() || s.value.any { it.name == levelName } }?.let { name }
               ?: Impls.IMPLS[serviceClass] ?: return null
    val service = instantiate(Class.forName(impl, true, serviceClass.classLoader))
    if (service is Disposable) Disposer.register(this, service)
    initService(service)
    return service
  }

  /** Called once a service is made: the project loads its persisted state. */
  protected open fun initService(service: Any) {}

  protected fun services(): Collection<Any> = services.values

  /** Makes an instance through the constructor taking this container, or the no-arg one. */
  fun instantiate(aClass: Class<*>): Any {
    val constructors = aClass.declaredConstructors
    val constructor = constructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].isInstance(this) }
                      ?: constructors.firstOrNull { it.parameterCount == 0 } ?: error("No constructor () or ($level) in ${aClass.name}")
    constructor.isAccessible = true
    try {
      return if (constructor.parameterCount == 0) constructor.newInstance() else constructor.newInstance(this)
    }
    catch (e: InvocationTargetException) {
      throw e.cause ?: e
    }
  }

  override fun getMessageBus(): MessageBus = bus

  override fun isDisposed() = disposed

  /** Use `Disposer.dispose(container)`: it disposes the services first. */
  override fun dispose() {
    disposed = true
    bus.detach()
  }
}
