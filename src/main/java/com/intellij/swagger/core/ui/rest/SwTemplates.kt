package com.intellij.swagger.core.ui.rest

/**
 * Adds [css] as a style element at the end of the page's head, or at the start of a page without one.
 */
fun applyCss(html: String, css: String): String {
  val style = "<style>\n$css\n</style>\n"
  val headEnd = html.indexOf("</head>", ignoreCase = true)
  return if (headEnd < 0) style + html else html.substring(0, headEnd) + style + html.substring(headEnd)
}
