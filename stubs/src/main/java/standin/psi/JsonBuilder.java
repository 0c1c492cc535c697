// Part of the host stand-in: a lenient JSON parser that builds a JSON file's PSI with exact offsets (comments are
// skipped; a property may lack its value, as while typing).
package standin.psi;

import com.intellij.json.psi.*;

public final class JsonBuilder {
  private final String t;
  private int i;

  private JsonBuilder(String text) { t = text; }

  public static void build(FileNode file, String text) {
    JsonBuilder b = new JsonBuilder(text);
    while (b.ws() < text.length()) {
      int at = b.i;
      b.value(file);
      if (b.i == at) b.i++;
    }
  }

  private int ws() {
    while (i < t.length()) {
      if (Character.isWhitespace(t.charAt(i))) i++;
      else if (t.startsWith("//", i)) i = end(t.indexOf('\n', i), 0);
      else if (t.startsWith("/*", i)) i = end(t.indexOf("*/", i + 2), 2);
      else break;
    }
    return i;
  }

  private int end(int found, int length) { return found < 0 ? t.length() : found + length; }

  private JsonValue value(Node parent) {
    if (ws() >= t.length()) return null;
    int s = i;
    char c = t.charAt(i);
    if (c == '{' || c == '[') {
      boolean object = c == '{';
      Node container = object ? new JsonObject(parent, s, s) : new JsonArray(parent, s, s);
      i++;
      while (ws() < t.length()) {
        c = t.charAt(i);
        if (c == (object ? '}' : ']')) {
          i++;
          break;
        }
        if (c == '}' || c == ']') break; // the end of an outer container
        int at = i;
        if (c != ',') {
          if (object) property(container);
          else value(container);
        }
        if (i == at) i++;
      }
      container.end = i;
      return (JsonValue)container;
    }
    if (c == '"' || c == '\'') return string(parent);
    while (i < t.length() && " \t\r\n,:[]{}\"'".indexOf(t.charAt(i)) < 0) i++;
    if (i == s) return null;
    String word = t.substring(s, i);
    if (word.equals("true") || word.equals("false")) return new JsonBooleanLiteral(parent, s, i);
    if (word.equals("null")) return new JsonNullLiteral(parent, s, i);
    if (word.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) return new JsonNumberLiteral(parent, s, i);
    return new JsonLiteral(parent, s, i);
  }

  private void property(Node object) {
    JsonProperty property = new JsonProperty(object, i, i);
    if (value(property) == null) {
      object.kids.remove(property);
      return;
    }
    property.end = i;
    if (ws() < t.length() && t.charAt(i) == ':') {
      property.end = ++i;
      JsonValue value = value(property);
      if (value != null) property.end = i;
    }
  }

  /** A quoted string up to its closing quote, or to the end of the line when it has none. */
  private JsonValue string(Node parent) {
    int s = i;
    char quote = t.charAt(i++);
    StringBuilder value = new StringBuilder();
    while (i < t.length() && t.charAt(i) != '\n') {
      char c = t.charAt(i++);
      if (c == quote) break;
      if (c != '\\' || i >= t.length()) {
        value.append(c);
        continue;
      }
      c = t.charAt(i++);
      if (c == 'u' && t.substring(i, Math.min(i + 4, t.length())).matches("\\p{XDigit}{4}")) {
        value.append((char)Integer.parseInt(t.substring(i, i += 4), 16));
      }
      else value.append("btnfr".indexOf(c) < 0 ? c : "\b\t\n\f\r".charAt("btnfr".indexOf(c)));
    }
    return new JsonStringLiteral(parent, s, i, value.toString());
  }
}
