/*
 * Turns a YAML scalar into a PartiallyKnownString of its text value, with the value's range inside
 * the scalar from its manipulator.
 */
package com.intellij.swagger.core.reference

import com.intellij.psi.ElementManipulators
import com.intellij.psi.util.PartiallyKnownString
import org.jetbrains.yaml.psi.YAMLScalar

internal object YamlScalarRetrievalFun : (YAMLScalar) -> PartiallyKnownString {
  override fun invoke(context: YAMLScalar): PartiallyKnownString {
    return PartiallyKnownString(context.textValue, context, ElementManipulators.getValueTextRange(context))
  }
}
