/*
 * Turns a JSON string literal into a PartiallyKnownString made of its unquoted value and the text
 * range of that value inside the literal.
 */
package com.intellij.swagger.core.reference

import com.intellij.json.psi.JsonStringLiteral
import com.intellij.psi.ElementManipulators
import com.intellij.psi.util.PartiallyKnownString

internal object JsonStringLiteralRetrievalFun : (JsonStringLiteral) -> PartiallyKnownString {
  override fun invoke(context: JsonStringLiteral): PartiallyKnownString {
    return PartiallyKnownString(context.value, context, ElementManipulators.getValueTextRange(context))
  }
}
