// Stand-in of the IDE's LookupElement and LookupElementBuilder.
package com.intellij.codeInsight.lookup

import com.intellij.codeInsight.completion.*
import javax.swing.Icon

/**
 * Holds only the lookup string; the IDE's LookupElement also renders the item and handles
 * insertion.
 */
abstract class LookupElement {
  abstract val lookupString: String
}

class LookupElementBuilder private constructor(
  override val lookupString: String,
  val typeText: String?,
  val icon: Icon?,
  private val handler: InsertHandler<LookupElement>?,
) : LookupElement() {
  fun withTypeText(text: String?) = LookupElementBuilder(lookupString, text, icon, handler)
  fun withIcon(icon: Icon?) = LookupElementBuilder(lookupString, typeText, icon, handler)
  fun withInsertHandler(handler: InsertHandler<LookupElement>?) = LookupElementBuilder(lookupString, typeText, icon, handler)
  fun handleInsert(context: InsertionContext) = handler?.handleInsert(context, this)

  companion object {
    fun create(lookupString: String) = LookupElementBuilder(lookupString, null, null, null)
  }
}
