// Part of the host stand-in: keeps the state of @State components as XML files.
package standin

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import org.jdom.Document
import org.jdom.Element
import org.jdom.input.SAXBuilder
import org.jdom.output.Format
import org.jdom.output.XMLOutputter
import java.lang.reflect.ParameterizedType
import java.nio.file.Files
import java.nio.file.Path

/** `<project><component name=..><option name=P value=V/>..`: a string is a value, a list or bean property holds its
 * items as child elements. */
object StateStore {
  private fun target(component: Any, dir: Path): Pair<String, Path>? {
    val state = component.javaClass.getAnnotation(State::class.java)?.takeIf { component is PersistentStateComponent<*> } ?: return null
    return state.name to dir.resolve(state.storages.firstOrNull()?.value ?: return null)
  }

  fun load(component: Any, dir: Path) {
    // When the storage file or the component's entry is missing, nothing is called on the
    // component, whereas the IDE calls noStateLoaded on it.
    val (name, path) = target(component, dir)?.takeIf { Files.isRegularFile(it.second) } ?: return
    val element = SAXBuilder().build(path.toFile()).rootElement.kids("component").firstOrNull { it.getAttributeValue("name") == name } ?: return
    @Suppress("UNCHECKED_CAST") val persistent = component as PersistentStateComponent<Any>
    persistent.loadState(read(element, (persistent.state ?: return).javaClass))
  }

  fun save(component: Any, dir: Path) {
    val (name, path) = target(component, dir) ?: return
    val state = (component as PersistentStateComponent<*>).state ?: return
    val document = if (Files.isRegularFile(path)) SAXBuilder().build(path.toFile()) else Document(Element("project"))
    document.rootElement.children.removeIf { (it as Element).getAttributeValue("name") == name }
    document.rootElement.addContent(write(state, Element("component").setAttribute("name", name)))
    Files.createDirectories(dir)
    Files.newOutputStream(path).use { XMLOutputter(Format.getPrettyFormat()).output(document, it) }
  }

  /**
   * Only a getter starting with get or is, paired with a one-argument set method, counts as a
   * property, so public fields are never stored, whereas the IDE's XML serializer also stores
   * public fields.
   */
  private fun props(type: Class<*>) = type.methods.mapNotNull { getter ->
    val base = listOf("get", "is").firstOrNull { getter.name.startsWith(it) }?.let { getter.name.removePrefix(it) } ?: return@mapNotNull null
    val setter = type.methods.firstOrNull { it.name == "set$base" && it.parameterCount == 1 }
    if (getter.parameterCount != 0 || setter == null) null else Triple(base.replaceFirstChar(Char::lowercaseChar), getter, setter)
  }

  private fun write(bean: Any, element: Element): Element {
    for ((name, getter) in props(bean.javaClass)) {
      val value = getter.invoke(bean) ?: continue
      val option = Element("option").setAttribute("name", name)
      if (value is String) option.setAttribute("value", value)
      else (value as? Collection<*> ?: listOf(value)).filterNotNull().forEach { option.addContent(item(it)) }
      element.addContent(option)
    }
    return element
  }

  private fun item(value: Any) = if (value is String) Element("option").setAttribute("value", value) else write(value, Element(value.javaClass.simpleName))

  private fun read(element: Element, type: Class<*>): Any {
    val bean = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    for ((name, getter, setter) in props(type)) {
      val option = element.kids("option").firstOrNull { it.getAttributeValue("name") == name } ?: continue
      setter.invoke(bean, if (Collection::class.java.isAssignableFrom(getter.returnType)) {
        val itemType = (getter.genericReturnType as? ParameterizedType)?.actualTypeArguments?.first() as? Class<*> ?: String::class.java
        option.kids().mapTo(ArrayList()) { readItem(it, itemType) }
      }
      else option.getAttributeValue("value") ?: option.kids().firstOrNull()?.let { readItem(it, getter.returnType) })
    }
    return bean
  }

  private fun readItem(element: Element, type: Class<*>) = if (type == String::class.java) element.getAttributeValue("value") else read(element, type)
}
