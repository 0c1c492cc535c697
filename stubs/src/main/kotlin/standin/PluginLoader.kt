// Part of the host stand-in: reads META-INF/plugin.xml from the class path into standin.Extensions.
package standin

import org.jdom.Attribute
import org.jdom.Element
import org.jdom.input.SAXBuilder

object PluginLoader {
  /** Extensions go to "<defaultExtensionNs>.<element name>", own extension points to "extensionPoint", listeners to
   * "applicationListeners"/"projectListeners", actions (also those inside groups) to "action". */
  fun load() {
    val root = SAXBuilder().build(javaClass.classLoader.getResource("META-INF/plugin.xml") ?: error("No META-INF/plugin.xml on the class path")).rootElement
    for (extensions in root.kids("extensions")) {
      val ns = extensions.getAttributeValue("defaultExtensionNs", "com.intellij")
      extensions.kids().forEach { Extensions.register("$ns.${it.name}", attributes(it, true)) }
    }
    for (point in root.kids("extensionPoints").flatMap { it.kids("extensionPoint") }) {
      Extensions.register("extensionPoint", attributes(point).apply { putIfAbsent("qualifiedName", root.getChildTextTrim("id") + "." + get("name")) })
    }
    for (kind in listOf("applicationListeners", "projectListeners")) {
      root.kids(kind).flatMap { it.kids("listener") }.forEach { Extensions.register(kind, attributes(it)) }
    }
    root.kids("actions").forEach(::actions)
  }

  private fun actions(parent: Element) {
    for (item in parent.kids()) if (item.name == "action") Extensions.register("action", attributes(item)) else if (item.name == "group") actions(item)
  }

  /** The element's attributes; when nested, also each child's attributes and its text under the child's name. */
  private fun attributes(element: Element, nested: Boolean = false): MutableMap<String, String> {
    val result = element.attributes.associateTo(LinkedHashMap()) { (it as Attribute).name to it.value }
    if (nested) for (child in element.kids()) {
      result.putAll(attributes(child, true))
      if (child.textTrim.isNotEmpty()) result[child.name] = child.textTrim
    }
    return result
  }
}

internal fun Element.kids(name: String? = null) = (if (name == null) children else getChildren(name)).filterIsInstance<Element>()
