// Part of the host stand-in: a container of services (application, project or module) with its message bus.
package standin;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.util.messages.MessageBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ComponentManagerImpl extends UserDataHolderBase implements ComponentManager {
  /** "application", "project" or "module": the services of {@code com.intellij.<level>Service}. */
  final String level;
  private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
  private final MessageBusImpl bus;
  private volatile boolean disposed;

  protected ComponentManagerImpl(String level, ComponentManagerImpl parent) {
    this.level = level;
    bus = new MessageBusImpl(this, parent == null ? null : parent.bus);
  }

  @Override
  public <T> T getService(Class<T> serviceClass) {
    Object service = services.get(serviceClass);
    if (service == null && !disposed) {
      synchronized (this) {
        service = services.get(serviceClass);
        if (service == null) {
          service = createService(serviceClass);
          if (service != null) services.put(serviceClass, service);
        }
      }
    }
    return serviceClass.cast(service);
  }

  private Object createService(Class<?> serviceClass) {
    String impl = null;
    for (Extensions.Bean bean : Extensions.beans("com.intellij." + level + "Service")) {
      String declared = bean.get("serviceInterface");
      if (serviceClass.getName().equals(declared != null ? declared : bean.get("serviceImplementation"))) {
        impl = bean.get("serviceImplementation");
        break;
      }
    }
    Service light = serviceClass.getAnnotation(Service.class);
    if (impl == null && light != null) {
      boolean fits = light.value().length == 0;
      for (Service.Level l : light.value()) fits |= l.name().equals(level.equals("application") ? "APP" : level.toUpperCase());
      if (fits) impl = serviceClass.getName();
    }
    if (impl == null) impl = Impls.IMPLS.get(serviceClass);
    if (impl == null) return null;
    try {
      Object service = instantiate(Class.forName(impl, true, serviceClass.getClassLoader()));
      if (service instanceof Disposable disposable) Disposer.register(this, disposable);
      initService(service);
      return service;
    }
    catch (ClassNotFoundException e) {
      throw new IllegalStateException("Cannot load service " + impl, e);
    }
  }

  /** Called once a service is made: the project loads its persisted state. */
  protected void initService(Object service) {}

  protected Collection<Object> services() { return services.values(); }

  /** Makes an instance through the constructor taking this container, or the no-arg one. */
  public Object instantiate(Class<?> aClass) {
    Constructor<?> best = null;
    for (Constructor<?> constructor : aClass.getDeclaredConstructors()) {
      Class<?>[] types = constructor.getParameterTypes();
      if (types.length == 1 && types[0].isInstance(this) || types.length == 0 && best == null) best = constructor;
    }
    if (best == null) throw new IllegalStateException("No constructor () or (" + level + ") in " + aClass.getName());
    try {
      best.setAccessible(true);
      return best.getParameterCount() == 0 ? best.newInstance() : best.newInstance(this);
    }
    catch (InvocationTargetException e) {
      throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + aClass.getName(), e);
    }
  }

  @Override
  public MessageBus getMessageBus() { return bus; }

  @Override
  public boolean isDisposed() { return disposed; }

  /** Use {@code Disposer.dispose(container)}: it disposes the services first. */
  @Override
  public void dispose() {
    disposed = true;
    bus.detach();
  }
}
