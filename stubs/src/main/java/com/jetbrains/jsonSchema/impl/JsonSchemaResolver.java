// Stand-in of the IDE's JsonSchemaResolver: walks a schema along a position, keeping at each node the oneOf/anyOf
// branches that the value there can match (type and required properties); allOf branches are searched for children.
package com.jetbrains.jsonSchema.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.intellij.json.psi.*;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import org.jetbrains.yaml.psi.*;

import java.util.*;

public class JsonSchemaResolver {
  private static final String[] ALTERNATIVES = {"oneOf", "anyOf"};
  private final JsonSchemaObject schema;
  private final JsonPointerPosition position;

  public JsonSchemaResolver(Project project, JsonSchemaObject schema, JsonPointerPosition position) {
    this.schema = schema;
    this.position = position;
  }

  public Collection<JsonSchemaObject> resolve() {
    List<JsonSchemaObject> current = new ArrayList<>();
    expand(schema, position.root, current, 0);
    for (int i = 0; i < position.steps.size(); i++) {
      List<JsonSchemaObject> next = new ArrayList<>();
      for (JsonSchemaObject s : current) {
        for (JsonSchemaObject child : children(s, position.steps.get(i))) expand(child, position.values.get(i), next, 0);
      }
      current = next;
    }
    return current;
  }

  private static List<JsonSchemaObject> children(JsonSchemaObject s, Object step) {
    List<JsonSchemaObject> result = s.deref().children(step);
    for (JsonSchemaObject branch : s.deref().branches("allOf")) result.addAll(children(branch, step));
    return result;
  }

  /** Gives the node (its $ref target), or else the branches of it that fit. */
  private static void expand(JsonSchemaObject s, PsiElement value, List<JsonSchemaObject> out, int depth) {
    List<JsonSchemaObject> fitting = new ArrayList<>();
    for (String keyword : ALTERNATIVES) for (JsonSchemaObject b : s.deref().branches(keyword)) if (fits(b, value, depth)) fitting.add(b);
    if (fitting.isEmpty() || depth > 16) out.add(s.deref());
    else for (JsonSchemaObject b : fitting) expand(b, value, out, depth + 1);
  }

  /** Whether the value (none: any) can match the schema. */
  private static boolean fits(JsonSchemaObject s, PsiElement value, int depth) {
    s = s.deref();
    if (value == null || depth > 16) return true;
    String kind = kind(value);
    JsonNode type = s.node.get("type");
    if (type != null && !type.toString().contains('"' + kind + '"') && !(kind.equals("integer") && type.toString().contains("\"number\""))) return false;
    for (JsonNode name : s.node.path("required")) {
      if (!(value instanceof YAMLMapping m ? m.getKeyValueByKey(name.asText()) != null
                                           : value instanceof JsonObject o && o.findProperty(name.asText()) != null)) return false;
    }
    for (JsonSchemaObject b : s.branches("allOf")) if (!fits(b, value, depth + 1)) return false;
    boolean alternatives = false;
    for (String keyword : ALTERNATIVES) {
      for (JsonSchemaObject b : s.branches(keyword)) {
        if (fits(b, value, depth + 1)) return true;
        alternatives = true;
      }
    }
    return !alternatives;
  }

  private static String kind(PsiElement value) {
    if (value instanceof YAMLMapping || value instanceof JsonObject) return "object";
    if (value instanceof YAMLSequence || value instanceof JsonArray) return "array";
    if (value instanceof JsonBooleanLiteral) return "boolean";
    if (value instanceof JsonNullLiteral) return "null";
    String text = value.getText();
    if (value instanceof JsonNumberLiteral) return text.matches("-?\\d+") ? "integer" : "number";
    if (!(value instanceof YAMLScalar) || "\"'|>".indexOf(text.charAt(0)) >= 0) return "string";
    if (text.matches("~|null|Null|NULL")) return "null";
    if (text.matches("true|True|TRUE|false|False|FALSE")) return "boolean";
    if (text.matches("[-+]?(\\d+|0o[0-7]+|0x\\p{XDigit}+)")) return "integer";
    if (text.matches("[-+]?(\\.\\d+|\\d+(\\.\\d*)?)([eE][-+]?\\d+)?|[-+]?\\.(inf|Inf|INF)|\\.(nan|NaN|NAN)")) return "number";
    return "string";
  }
}
