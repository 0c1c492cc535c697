// Part of the host stand-in: a message bus; a publisher reaches the subscribers of this bus and of its child buses,
// including the listeners that plugin.xml declares for the bus's level.
package standin

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.MessageBusConnection
import com.intellij.util.messages.Topic
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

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
    for (listener in listeners) {
      try {
        method.invoke(listener, *args.orEmpty())
      }
      catch (e: InvocationTargetException) {
        throw e.cause ?: e
      }
    }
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
