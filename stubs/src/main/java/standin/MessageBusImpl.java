// Part of the host stand-in: a message bus; a publisher reaches the subscribers of this bus and of its child buses.
package standin;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.messages.MessageBus;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.messages.Topic;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class MessageBusImpl implements MessageBus {
  private final ComponentManagerImpl owner;
  private final MessageBusImpl parent;
  private final List<MessageBusImpl> children = new CopyOnWriteArrayList<>();
  private final Map<Class<?>, List<Object>> handlers = new ConcurrentHashMap<>();
  /** Listeners registered in plugin.xml (applicationListeners / projectListeners), made on first publication. */
  private final Map<Extensions.Bean, Object> declared = new ConcurrentHashMap<>();

  MessageBusImpl(ComponentManagerImpl owner, MessageBusImpl parent) {
    this.owner = owner;
    this.parent = parent;
    if (parent != null) parent.children.add(this);
  }

  void detach() {
    if (parent != null) parent.children.remove(this);
  }

  @Override
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(topic, args);
      publish(type, method, args);
      return null;
    }));
  }

  private void publish(Class<?> type, Method method, Object[] args) throws Throwable {
    List<Object> listeners = new ArrayList<>();
    for (Extensions.Bean bean : Extensions.beans(owner.level + "Listeners")) {
      if (type.getName().equals(bean.get("topic"))) {
        listeners.add(declared.computeIfAbsent(bean, b -> {
          try {
            return owner.instantiate(Class.forName(b.get("class"), true, type.getClassLoader()));
          }
          catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
          }
        }));
      }
    }
    listeners.addAll(handlers.getOrDefault(type, List.of()));
    for (Object listener : listeners) {
      try {
        method.invoke(listener, args);
      }
      catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }
    for (MessageBusImpl child : children) child.publish(type, method, args);
  }

  @Override
  public MessageBusConnection connect() {
    return new MessageBusConnection() {
      private final List<Object[]> subscriptions = new ArrayList<>();

      @Override
      public <L> void subscribe(Topic<L> topic, L handler) {
        handlers.computeIfAbsent(topic.getListenerClass(), k -> new CopyOnWriteArrayList<>()).add(handler);
        subscriptions.add(new Object[]{topic.getListenerClass(), handler});
      }

      @Override
      public void dispose() {
        for (Object[] s : subscriptions) handlers.getOrDefault((Class<?>)s[0], new ArrayList<>()).remove(s[1]);
        subscriptions.clear();
      }
    };
  }

  @Override
  public MessageBusConnection connect(Disposable parentDisposable) {
    MessageBusConnection connection = connect();
    Disposer.register(parentDisposable, connection);
    return connection;
  }
}
