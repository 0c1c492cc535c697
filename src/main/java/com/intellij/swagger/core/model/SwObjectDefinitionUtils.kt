/*
 * Splits reference strings into unescaped path segments, and escapes or unescapes "~" and "/"
 * within a single segment.
 */
package com.intellij.swagger.core.model

import com.intellij.openapi.util.text.StringUtil

fun getDefinitionCoordinates(reference: String): Array<String> = StringUtil.unquoteString(reference)
  .split("/")
  .filter { it != "#" }
  .map { it.unescapeSpecialSymbols() }
  .toTypedArray()

// "~1" is decoded before "~0", so that an escaped "~1" ("~01") stays "~1"
fun String.unescapeSpecialSymbols(): String = this
  .replace("~1", "/")
  .replace("~0", "~")

/**
 * Replaces "~" first; in the reverse order, the "~" of each newly written "~1" would become "~01".
 */
fun String.escapeSpecialSymbols(): String = this
  .replace("~", "~0")
  .replace("/", "~1")
