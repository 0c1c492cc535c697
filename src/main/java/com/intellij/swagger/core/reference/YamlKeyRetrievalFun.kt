/*
 * Turns a YAML key-value into a PartiallyKnownString of its key text, anchored on the key element.
 */
package com.intellij.swagger.core.reference

import com.intellij.psi.ElementManipulators
import com.intellij.psi.util.PartiallyKnownString
import org.jetbrains.yaml.psi.YAMLKeyValue

internal object YamlKeyRetrievalFun : (YAMLKeyValue) -> PartiallyKnownString? {
  override fun invoke(context: YAMLKeyValue): PartiallyKnownString? {
    // A key-value without a key element yields null instead of a string.
    val sourcePsi = context.key ?: return null
    return PartiallyKnownString(context.keyText, sourcePsi, ElementManipulators.getValueTextRange(context))
  }
}
