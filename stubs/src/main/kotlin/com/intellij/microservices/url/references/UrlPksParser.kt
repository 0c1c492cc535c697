// Stand-in of the IDE's URL parser of partially known strings.
package com.intellij.microservices.url.references

import com.intellij.openapi.util.TextRange
import com.intellij.psi.util.PartiallyKnownString

open class UrlPksParser {
  class Segment(val text: String, val range: TextRange)

  class ParsedPksUrl(val segments: List<Segment>)

  /** The path segments of `scheme://authority/path?query`; a string without a scheme is a path. */
  fun parseFullUrl(pks: PartiallyKnownString): ParsedPksUrl {
    val s = pks.string
    val schemeEnd = s.indexOf("://")
    if (schemeEnd < 0 || s.lastIndexOf('/', schemeEnd) >= 0) return ParsedPksUrl(segments(s, 0))
    val authorityEnd = end(s, schemeEnd + 3, '/', '?', '#')
    return ParsedPksUrl(segments(s, authorityEnd))
  }

  /** Each `{name}`: the name and its range (braces excluded). */
  fun findVariables(pks: PartiallyKnownString): List<Pair<String, TextRange>> =
    Regex("\\{([^{}/]*)}").findAll(pks.string).map { it.groupValues[1] to TextRange(it.range.first + 1, it.range.last) }.toList()

  private fun end(s: String, from: Int, vararg c: Char) = s.indexOfAny(c, from).let { if (it < 0) s.length else it }

  private fun segments(s: String, from: Int): List<Segment> {
    val end = end(s, from, '?', '#')
    val result = ArrayList<Segment>()
    var start = from
    while (start <= end) {
      val next = s.indexOf('/', start).let { if (it < 0 || it > end) end else it }
      if (next > start) result.add(Segment(s.substring(start, next), TextRange(start, next)))
      start = next + 1
    }
    return result
  }
}
