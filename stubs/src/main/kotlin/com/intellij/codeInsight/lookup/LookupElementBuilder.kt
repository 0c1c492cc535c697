// Stand-in of the IDE's LookupElementBuilder.
package com.intellij.codeInsight.lookup

import com.intellij.codeInsight.completion.*
import javax.swing.Icon

class LookupElementBuilder private constructor(
  private val lookup: String,
  val typeText: String?,
  val icon: Icon?,
  private val handler: InsertHandler<LookupElement>?,
) : LookupElement() {
  override fun getLookupString() = lookup
  fun withTypeText(text: String?) = LookupElementBuilder(lookup, text, icon, handler)
  fun withIcon(icon: Icon?) = LookupElementBuilder(lookup, typeText, icon, handler)
  fun withInsertHandler(handler: InsertHandler<LookupElement>?) = LookupElementBuilder(lookup, typeText, icon, handler)
  override fun handleInsert(context: InsertionContext) { handler?.handleInsert(context, this) }

  companion object {
    @JvmStatic fun create(lookupString: String) = LookupElementBuilder(lookupString, null, null, null)
  }
}
