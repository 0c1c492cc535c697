// Stand-in of the IDE's JsonSchemaObject: a node of a schema file, read by Jackson. Its pointer is the node's JSON
// pointer in the file: the root is "/", then "p/properties/NAME", "p/patternProperties/PATTERN",
// "p/additionalProperties", "p/items"; branch i of a oneOf/anyOf/allOf at p is "p/i"; a local $ref is followed to its
// target, whose pointer is the target's (the children and branches of a $ref node are its target's).
package com.jetbrains.jsonSchema.impl;

import com.fasterxml.jackson.databind.*;

import java.io.*;
import java.util.*;
import java.util.regex.Pattern;

public final class JsonSchemaObject {
  private final JsonNode root;
  final JsonNode node;
  private final String pointer;

  private JsonSchemaObject(JsonNode root, JsonNode node, String pointer) {
    this.root = root;
    this.node = node;
    this.pointer = pointer;
  }

  /** Reads a schema file; gives its root node. */
  public static JsonSchemaObject load(InputStream in) throws IOException {
    JsonNode root = new ObjectMapper().readTree(in);
    return new JsonSchemaObject(root, root, "/");
  }

  public String getPointer() { return pointer; }

  private JsonSchemaObject child(String path, JsonNode child) {
    return new JsonSchemaObject(root, child, (pointer.equals("/") ? "" : pointer) + "/" + path);
  }

  /** The end of this node's chain of local $refs, or this node. */
  JsonSchemaObject deref() {
    JsonSchemaObject s = this;
    for (int n = 0; n < 32 && s.node.path("$ref").asText().startsWith("#"); n++) {
      String ref = s.node.get("$ref").asText().substring(1);
      JsonNode target = ref.isEmpty() || ref.startsWith("/") ? root.at(ref) : null;
      if (target == null || target.isMissingNode()) break;
      s = new JsonSchemaObject(root, target, ref.isEmpty() ? "/" : pointerOf(ref));
    }
    return s;
  }

  /** A $ref path as a pointer: unescaped, without the combinator keyword before a branch index. */
  private static String pointerOf(String ref) {
    String[] parts = ref.substring(1).split("/", -1);
    StringBuilder p = new StringBuilder();
    for (int i = 0; i < parts.length; i++) {
      boolean branch = parts[i].matches("oneOf|anyOf|allOf") && i + 1 < parts.length && parts[i + 1].matches("\\d+")
                       && (i == 0 || !parts[i - 1].equals("properties"));
      if (!branch) p.append('/').append(parts[i].replace("~1", "/").replace("~0", "~"));
    }
    return p.toString();
  }

  List<JsonSchemaObject> branches(String keyword) {
    List<JsonSchemaObject> result = new ArrayList<>();
    JsonNode array = node.path(keyword);
    for (int i = 0; array.isArray() && i < array.size(); i++) result.add(child(String.valueOf(i), array.get(i)));
    return result;
  }

  /** The node's own schemas for a property name or an array index (an Integer). */
  List<JsonSchemaObject> children(Object step) {
    List<JsonSchemaObject> result = new ArrayList<>();
    if (step instanceof Integer index) {
      JsonNode items = node.path("items");
      if (items.isObject()) result.add(child("items", items));
      else if (items.has(index)) result.add(child("items/" + index, items.get(index)));
      return result;
    }
    String name = (String)step;
    JsonNode property = node.path("properties").get(name);
    if (property != null) {
      result.add(child("properties/" + name, property));
      return result;
    }
    for (Map.Entry<String, JsonNode> pattern : node.path("patternProperties").properties()) {
      try {
        if (Pattern.compile(pattern.getKey()).matcher(name).find()) result.add(child("patternProperties/" + pattern.getKey(), pattern.getValue()));
      }
      catch (RuntimeException ignored) {
      }
    }
    JsonNode additional = node.path("additionalProperties");
    if (result.isEmpty() && additional.isObject()) result.add(child("additionalProperties", additional));
    return result;
  }

  @Override
  public String toString() { return pointer; }
}
