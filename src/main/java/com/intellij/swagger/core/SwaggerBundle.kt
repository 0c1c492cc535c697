/*
 * Looks up localized messages in the messages.SwaggerBundle resource bundle and fills their
 * placeholders with MessageFormat.
 */
package com.intellij.swagger.core

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey
import java.text.MessageFormat
import java.util.ResourceBundle
import java.util.function.Supplier

private const val BUNDLE = "messages.SwaggerBundle"

object SwaggerBundle {
  private val bundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  @Nls
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String {
    // A missing key yields "!key!" instead of an exception, so the missing entry shows up plainly
    // in the UI.
    val pattern = if (bundle.containsKey(key)) bundle.getString(key) else return "!$key!"
    // Without params the pattern is returned raw, so its quotes and braces are not parsed as
    // MessageFormat syntax.
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }

  fun messagePointer(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): Supplier<@Nls String> =
    Supplier { message(key, *params) }
}
