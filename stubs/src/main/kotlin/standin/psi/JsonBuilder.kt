// Part of the host stand-in: a lenient JSON parser with exact offsets (skips comments; a property may lack its value).
package standin.psi

import com.intellij.json.psi.*

class JsonBuilder private constructor(private val t: String) {
  private var i = 0

  private fun ws(): Int {
    while (i < t.length) {
      i = when {
        Character.isWhitespace(t[i]) -> i + 1
        t.startsWith("//", i) -> end(t.indexOf('\n', i), 0)
        t.startsWith("/*", i) -> end(t.indexOf("*/", i + 2), 2)
        else -> break
      }
    }
    return i
  }

  private fun end(found: Int, length: Int) = if (found < 0) t.length else found + length

  private fun value(parent: Node): JsonValue? {
    if (ws() >= t.length) return null
    val s = i
    var c = t[i]
    if (c == '{' || c == '[') {
      val isObject = c == '{'
      val container = if (isObject) JsonObject(parent, s, s) else JsonArray(parent, s, s)
      i++
      while (ws() < t.length) {
        c = t[i]
        if (c == (if (isObject) '}' else ']')) {
          i++
          break
        }
        if (c == '}' || c == ']') break // the end of an outer container
        val at = i
        if (c != ',') if (isObject) property(container) else value(container)
        if (i == at) i++
      }
      container.end = i
      return container
    }
    if (c == '"' || c == '\'') return string(parent)
    // Any unquoted token, word or number, becomes one JsonLiteral here, whereas the platform's
    // JSON PSI has separate number, boolean, null and reference-expression elements.
    while (i < t.length && t[i] !in " \t\r\n,:[]{}\"'") i++
    return if (i == s) null else JsonLiteral(parent, s, i)
  }

  private fun property(parent: Node) {
    val property = JsonProperty(parent, i, i)
    if (value(property) == null) {
      parent.kids.remove(property)
      return
    }
    property.end = i
    if (ws() < t.length && t[i] == ':') {
      property.end = ++i
      if (value(property) != null) property.end = i
    }
  }

  /** A quoted string up to its closing quote, or to the end of the line when it has none. */
  private fun string(parent: Node): JsonValue {
    val s = i
    val quote = t[i++]
    val value = StringBuilder()
    while (i < t.length && t[i] != '\n') {
      var c = t[i++]
      if (c == quote) break
      if (c != '\\' || i >= t.length) {
        value.append(c)
        continue
      }
      c = t[i++]
      if (c == 'u' && t.substring(i, minOf(i + 4, t.length)).matches(Regex("\\p{XDigit}{4}"))) {
        value.append(t.substring(i, i + 4).toInt(16).toChar())
        i += 4
      }
      else value.append("btnfr".indexOf(c).let { if (it < 0) c else "\b\t\n\u000c\r"[it] })
    }
    return JsonStringLiteral(parent, s, i, value.toString())
  }

  companion object {
    @JvmStatic
    fun build(file: FileNode, text: String) {
      val b = JsonBuilder(text)
      while (b.ws() < text.length) {
        val at = b.i
        b.value(file)
        if (b.i == at) b.i++
      }
    }
  }
}
