/*
 * Identifies the index mapping a referenced file name to its reference records.
 */
package com.intellij.swagger.core.index

import com.intellij.util.indexing.ID

val SW_REFERENCES_INDEX_ID = ID.create<String, List<SwReferenceData>>("SwReferencesIndex")
