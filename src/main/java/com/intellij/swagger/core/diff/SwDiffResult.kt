package com.intellij.swagger.core.diff

import com.intellij.swagger.core.diff.model.SwModifiedElement

class SwDiffResult<Element>(
  val createdItems: List<Element>,
  val removedItems: List<Element>,
  val preservedItems: List<SwModifiedElement<*>>,
) {
  companion object {
    /**
     * Names of the generated API-diff reports, e.g. `api-diff-petstore.md`.
     */
    val API_DIFF_FILENAME_MASK: Regex = Regex("api-diff-.+\\.md")
  }
}
