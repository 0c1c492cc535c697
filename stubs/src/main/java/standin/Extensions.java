// Part of the host stand-in: the extensions that plugin.xml registers, by extension point name
// ("com.intellij.psi.referenceContributor", "com.intellij.swagger.<own ep>", ...). Filled by the descriptor loader.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Extensions {
  /** One registration: its XML attributes, and the instance of its implementation class, made on first use. */
  public static final class Bean {
    public final String extensionPoint;
    public final Map<String, String> attributes;
    private Object instance;

    public Bean(String extensionPoint, Map<String, String> attributes) {
      this.extensionPoint = extensionPoint;
      this.attributes = attributes;
    }

    public String get(String attribute) { return attributes.get(attribute); }

    public boolean isFor(String languageId) {
      String language = get("language");
      return language == null || language.equals("any") || language.equalsIgnoreCase(languageId);
    }

    /** The class named by "implementation", "implementationClass", "instance" or "serviceImplementation". */
    public String implementationClass() {
      for (String name : new String[]{"implementation", "implementationClass", "instance", "serviceImplementation"}) {
        if (attributes.containsKey(name)) return attributes.get(name);
      }
      return null;
    }

    public synchronized Object instance() {
      if (instance == null) instance = newInstance(implementationClass());
      return instance;
    }
  }

  private static final Map<String, List<Bean>> ourBeans = new ConcurrentHashMap<>();

  private Extensions() {}

  public static void register(String extensionPoint, Map<String, String> attributes) {
    ourBeans.computeIfAbsent(extensionPoint, k -> new CopyOnWriteArrayList<>()).add(new Bean(extensionPoint, attributes));
  }

  public static List<Bean> beans(String extensionPoint) { return ourBeans.getOrDefault(extensionPoint, List.of()); }

  /** The class names that the registrations name and that don't load. */
  public static List<String> missingClasses() {
    List<String> missing = new ArrayList<>();
    for (List<Bean> beans : ourBeans.values()) {
      for (Bean bean : beans) {
        for (String name : new String[]{bean.implementationClass(), bean.get("class"), bean.get("serviceInterface")}) {
          try {
            if (name != null) Class.forName(name, false, Extensions.class.getClassLoader());
          }
          catch (ClassNotFoundException e) {
            missing.add(name);
          }
        }
      }
    }
    return missing;
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> instances(String extensionPoint) {
    List<T> result = new ArrayList<>();
    for (Bean bean : beans(extensionPoint)) {
      Object instance = bean.instance();
      if (instance != null) result.add((T)instance);
    }
    return result;
  }

  /** Instantiates a class by name through its no-arg constructor, or gives the Kotlin object's INSTANCE. */
  public static Object newInstance(String className) {
    if (className == null) return null;
    try {
      Class<?> aClass = Class.forName(className, true, Extensions.class.getClassLoader());
      try {
        return aClass.getField("INSTANCE").get(null);
      }
      catch (NoSuchFieldException ignored) {
      }
      var constructor = aClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + className, e);
    }
  }
}
