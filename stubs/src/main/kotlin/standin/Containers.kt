// Part of the host stand-in: service containers (application, project, module), message buses, startup.
package standin

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.Application
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.*
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import kotlinx.coroutines.runBlocking

private fun <T> unwrapped(call: () -> T) = try {
  call()
}
catch (e: InvocationTargetException) {
  throw e.cause ?: e
}

/** [level] is "application", "project" or "module": the services of `com.intellij.<level>Service`. */
abstract class ComponentManagerImpl(val level: String, parent: ComponentManagerImpl?) : UserDataHolderBase(), ComponentManager {
  protected val services = ConcurrentHashMap<Class<*>, Any>()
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
    if (this is ProjectImpl) StateStore.load(service, dir.resolve(".idea"))
    return service
  }

  fun instantiate(aClass: Class<*>): Any {
    val constructors = aClass.declaredConstructors
    val constructor = constructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].isInstance(this) }
      ?: constructors.firstOrNull { it.parameterCount == 0 } ?: error("No constructor () or ($level) in ${aClass.name}")
    constructor.isAccessible = true
    return unwrapped { if (constructor.parameterCount == 0) constructor.newInstance() else constructor.newInstance(this) }
  }

  override fun getMessageBus(): MessageBus = bus

  override fun isDisposed() = disposed

  /** Use `Disposer.dispose(container)`: it disposes the services first. */
  override fun dispose() {
    disposed = true
    bus.detach()
  }
}

object ApplicationImpl : ComponentManagerImpl("application", null), Application {
  override fun isUnitTestMode() = java.lang.Boolean.getBoolean("idea.is.unit.test")

  override fun isHeadlessEnvironment() = java.lang.Boolean.getBoolean("java.awt.headless")

  override fun isDispatchThread() = SwingUtilities.isEventDispatchThread()

  /**
   * Runs on the next Swing event even while a modal dialog is open, whereas the IDE's invokeLater
   * without a modality state waits until the modality at the time of the call allows it.
   */
  override fun invokeLater(runnable: Runnable) = Tasks.edt(runnable)

  override fun invokeAndWait(runnable: Runnable) = if (isDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)

  override fun executeOnPooledThread(runnable: Runnable) = Tasks.pool().execute(runnable)
}

class ProjectImpl(dir: Path) : ComponentManagerImpl("project", ApplicationImpl), Project {
  val dir: Path = dir.toAbsolutePath().normalize()
  val module = ModuleImpl(this)

  init {
    Disposer.register(this, module)
  }

  override fun getName() = (dir.fileName ?: dir).toString()

  override fun getBasePath() = dir.toString().replace('\\', '/')

  override fun getLocationHash() = getName() + Integer.toHexString(getBasePath().hashCode())

  fun save() = services.values.forEach { StateStore.save(it, dir.resolve(".idea")) }

  fun close() {
    save()
    Disposer.dispose(this)
  }

  override fun dispose() {
    super.dispose()
    OPEN.remove(this)
  }

  companion object {
    val OPEN = CopyOnWriteArrayList<Project>()

    fun open(dir: Path) = ProjectImpl(dir).also { OPEN += it }
  }
}

/** The one module of a project; its content root is the project folder. */
class ModuleImpl internal constructor(private val project: ProjectImpl) : ComponentManagerImpl("module", project), com.intellij.openapi.module.Module {
  override fun getName() = project.getName()

  override fun getProject(): Project = project
}

/** Publishing reaches this bus's subscribers, the listeners plugin.xml declares for its level, and the child buses. */
internal class MessageBusImpl(private val owner: ComponentManagerImpl, private val parent: MessageBusImpl?) : MessageBus {
  private val children = CopyOnWriteArrayList<MessageBusImpl>()
  private val handlers = ConcurrentHashMap<Class<*>, MutableList<Any>>()
  private val declared = ConcurrentHashMap<Extensions.Bean, Any>()

  init {
    parent?.children?.add(this)
  }

  fun detach() {
    parent?.children?.remove(this)
  }

  override fun <L> syncPublisher(topic: Topic<L>): L {
    val type = topic.listenerClass
    return type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf<Class<*>>(type)) { _, method, args ->
      if (method.declaringClass == Any::class.java) method.invoke(topic, *args.orEmpty()) else null.also { publish(type, method, args) }
    })
  }

  private fun publish(type: Class<*>, method: Method, args: Array<Any?>?) {
    val listeners = Extensions.beans("${owner.level}Listeners").filter { it.get("topic") == type.name }
      .map { declared.getOrPut(it) { owner.instantiate(Class.forName(it.get("class"), true, type.classLoader)) } } + handlers[type].orEmpty()
    for (listener in listeners) unwrapped { method.invoke(listener, *args.orEmpty()) }
    // Publishing always goes on to the child buses here, ignoring the topic's broadcast direction,
    // whereas the IntelliJ message bus honours it and does not forward for NONE or TO_PARENT
    // topics.
    children.forEach { it.publish(type, method, args) }
  }

  override fun connect(): MessageBusConnection = object : MessageBusConnection {
    private val subscriptions = mutableListOf<Pair<Class<*>, Any>>()

    override fun <L> subscribe(topic: Topic<L>, handler: L) {
      handlers.getOrPut(topic.listenerClass) { CopyOnWriteArrayList() } += handler as Any
      subscriptions += topic.listenerClass to handler
    }

    override fun dispose() {
      subscriptions.forEach { handlers[it.first]?.remove(it.second) }
      subscriptions.clear()
    }
  }

  override fun connect(parentDisposable: Disposable) = connect().also { Disposer.register(parentDisposable, it) }
}

object Startup {
  fun run(project: Project) {
    for (bean in Extensions.beans("com.intellij.postStartupActivity")) {
      val activity = try {
        bean.instance()
      }
      catch (e: RuntimeException) {
        if (generateSequence<Throwable>(e) { it.cause }.any { it is ExtensionNotApplicableException }) continue
        throw e
      }
      // Each activity runs to its end here, one after another on the caller's thread, whereas the
      // IDE runs project activities in coroutines after the project has opened.
      if (activity is ProjectActivity) runBlocking { activity.execute(project) }
    }
  }
}
