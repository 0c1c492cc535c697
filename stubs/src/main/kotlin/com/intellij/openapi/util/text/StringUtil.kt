// Stand-in of the IDE's StringUtil: the members the plug-in calls.
package com.intellij.openapi.util.text

object StringUtil {
  fun unquoteString(s: String) = if (s.length > 1 && s[0] in "\"'" && s.last() == s[0]) s.substring(1, s.length - 1) else s

  fun repeat(s: String, count: Int) = s.repeat(count)

  fun isEmptyOrSpaces(s: String?) = s == null || s.all { it <= ' ' }
}
