// Part of the host stand-in: reads META-INF/plugin.xml from the class path and fills standin.Extensions:
// extensions by "<defaultExtensionNs>.<element name>", own extension points as "extensionPoint" beans,
// listeners as "applicationListeners"/"projectListeners" beans, and actions as "action"/"group"/"reference" beans.
package standin;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PluginLoader {
  private PluginLoader() {}

  public static void load() {
    URL url = PluginLoader.class.getClassLoader().getResource("META-INF/plugin.xml");
    if (url == null) throw new IllegalStateException("META-INF/plugin.xml is not on the class path");
    load(url);
  }

  public static void load(URL descriptor) {
    Element root;
    try {
      root = new SAXBuilder().build(descriptor).getRootElement();
    }
    catch (JDOMException | IOException e) {
      throw new IllegalStateException("Cannot read " + descriptor, e);
    }
    String id = root.getChildTextTrim("id");
    for (Element extensions : children(root, "extensions")) {
      String ns = extensions.getAttributeValue("defaultExtensionNs", "com.intellij");
      for (Element extension : children(extensions, null)) Extensions.register(ns + "." + extension.getName(), attributes(extension, true));
    }
    for (Element points : children(root, "extensionPoints")) {
      for (Element point : children(points, "extensionPoint")) {
        Map<String, String> attributes = attributes(point, false);
        attributes.putIfAbsent("qualifiedName", id + "." + attributes.get("name"));
        Extensions.register("extensionPoint", attributes);
      }
    }
    for (String kind : List.of("applicationListeners", "projectListeners")) {
      for (Element listeners : children(root, kind)) {
        for (Element listener : children(listeners, "listener")) Extensions.register(kind, attributes(listener, false));
      }
    }
    for (Element actions : children(root, "actions")) actions(actions, null);
  }

  /** Actions, groups and references; an item inside a group without its own add-to-group goes to that group. */
  private static void actions(Element parent, String groupId) {
    for (Element item : children(parent, null)) {
      String kind = item.getName();
      if (!kind.equals("action") && !kind.equals("group") && !kind.equals("reference")) continue;
      Map<String, String> attributes = attributes(item, false);
      Element addToGroup = item.getChild("add-to-group");
      if (addToGroup != null) attributes.putAll(attributes(addToGroup, false));
      else if (groupId != null) attributes.put("group-id", groupId);
      Extensions.register(kind, attributes);
      if (kind.equals("group")) actions(item, attributes.get("id"));
    }
  }

  /** The element's attributes; with nested, also each child's attributes and its text under the child's name. */
  private static Map<String, String> attributes(Element element, boolean nested) {
    Map<String, String> result = new LinkedHashMap<>();
    for (Object o : element.getAttributes()) result.put(((Attribute)o).getName(), ((Attribute)o).getValue());
    if (nested) {
      for (Element child : children(element, null)) {
        result.putAll(attributes(child, true));
        if (!child.getTextTrim().isEmpty()) result.put(child.getName(), child.getTextTrim());
      }
    }
    return result;
  }

  private static List<Element> children(Element element, String name) {
    List<Element> result = new ArrayList<>();
    for (Object o : name == null ? element.getChildren() : element.getChildren(name)) result.add((Element)o);
    return result;
  }
}
