// Part of the host stand-in: loads and saves the state of a @State component as XML in a storage folder:
// <project><component name=..><option name=P value=V/> or, for a list or a bean, the items as repeated child elements.
package standin

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import org.jdom.Document
import org.jdom.Element
import org.jdom.input.SAXBuilder
import org.jdom.output.Format
import org.jdom.output.XMLOutputter
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.nio.file.Files
import java.nio.file.Path

object StateStore {
  private class Prop(val name: String, val getter: Method, val setter: Method)

  private fun storage(component: Any): Pair<String, String>? {
    val state = component.javaClass.getAnnotation(State::class.java) ?: return null
    return state.name to (state.storages.firstOrNull()?.value ?: return null)
  }

  @JvmStatic
  fun load(component: Any, dir: Path) {
    if (component !is PersistentStateComponent<*>) return
    val (name, file) = storage(component) ?: return
    val path = dir.resolve(file)
    if (!Files.isRegularFile(path)) return
    val element = SAXBuilder().build(path.toFile()).rootElement.getChildren("component").filterIsInstance<Element>()
                    .firstOrNull { it.getAttributeValue("name") == name } ?: return
    val state = component.state ?: return
    @Suppress("UNCHECKED_CAST")
    (component as PersistentStateComponent<Any>).loadState(read(element, state.javaClass))
  }

  @JvmStatic
  fun save(component: Any, dir: Path) {
    if (component !is PersistentStateComponent<*>) return
    val (name, file) = storage(component) ?: return
    val state = component.state ?: return
    val path = dir.resolve(file)
    val document = if (Files.isRegularFile(path)) SAXBuilder().build(path.toFile()) else Document(Element("project").setAttribute("version", "4"))
    document.rootElement.getChildren("component").removeIf { (it as Element).getAttributeValue("name") == name }
    document.rootElement.addContent(write(state, Element("component").setAttribute("name", name)))
    Files.createDirectories(dir)
    Files.newOutputStream(path).use { XMLOutputter(Format.getPrettyFormat()).output(document, it) }
  }

  private fun props(type: Class<*>): List<Prop> = type.methods.mapNotNull { getter ->
    val base = when {
      getter.parameterCount != 0 || getter.declaringClass == Any::class.java -> return@mapNotNull null
      getter.name.startsWith("get") -> getter.name.substring(3)
      getter.name.startsWith("is") -> getter.name.substring(2)
      else -> return@mapNotNull null
    }
    val setter = type.methods.firstOrNull { it.name == "set$base" && it.parameterCount == 1 } ?: return@mapNotNull null
    Prop(base.replaceFirstChar { it.lowercase() }, getter, setter)
  }

  private fun isSimple(type: Class<*>) = type.isPrimitive || type.isEnum || type == String::class.java ||
                                         Number::class.java.isAssignableFrom(type) || type == java.lang.Boolean::class.java

  private fun write(bean: Any, element: Element): Element {
    for (prop in props(bean.javaClass)) {
      val value = prop.getter.invoke(bean) ?: continue
      val option = Element("option").setAttribute("name", prop.name)
      if (value is Collection<*>) value.filterNotNull().forEach { option.addContent(item(it)) }
      else if (isSimple(value.javaClass)) option.setAttribute("value", value.toString())
      else option.addContent(item(value))
      element.addContent(option)
    }
    return element
  }

  private fun item(value: Any): Element =
    if (isSimple(value.javaClass)) Element("option").setAttribute("value", value.toString())
    else write(value, Element(value.javaClass.simpleName))

  private fun read(element: Element, type: Class<*>): Any {
    val bean = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    for (prop in props(type)) {
      val option = element.getChildren("option").filterIsInstance<Element>().firstOrNull { it.getAttributeValue("name") == prop.name } ?: continue
      val items = option.children.filterIsInstance<Element>()
      val value: Any? = when {
        Collection::class.java.isAssignableFrom(prop.getter.returnType) -> {
          val itemType = raw((prop.getter.genericReturnType as? ParameterizedType)?.actualTypeArguments?.first() ?: String::class.java)
          items.mapTo(ArrayList()) { readItem(it, itemType) }
        }
        option.getAttribute("value") != null -> convert(option.getAttributeValue("value"), prop.getter.returnType)
        else -> items.firstOrNull()?.let { read(it, prop.getter.returnType) }
      }
      prop.setter.invoke(bean, value)
    }
    return bean
  }

  private fun readItem(element: Element, type: Class<*>): Any? =
    if (isSimple(type)) convert(element.getAttributeValue("value"), type) else read(element, type)

  private fun raw(type: Type): Class<*> = when (type) {
    is Class<*> -> type
    is ParameterizedType -> raw(type.rawType)
    is WildcardType -> raw(type.upperBounds.first())
    else -> Any::class.java
  }

  private fun convert(text: String?, type: Class<*>): Any? = when {
    text == null -> null
    type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> text.toInt()
    type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> text.toLong()
    type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> text.toBoolean()
    type.isEnum -> type.enumConstants.first { (it as Enum<*>).name == text }
    else -> text
  }
}
