/*
 * Deserializes one SwReferenceData from a DataInput: a path string, a compact int offset, then a
 * string-encoded flag, read in the order the writer must have used.
 */
package com.intellij.swagger.core.index

import com.intellij.util.io.DataInputOutputUtil
import com.intellij.util.io.EnumeratorStringDescriptor
import java.io.DataInput

internal class ReadSwReferenceData(private val dataInput: DataInput) : () -> SwReferenceData {
  override fun invoke(): SwReferenceData {
    val filePath = ENUMERATOR.read(dataInput)
    val offsetInFile = DataInputOutputUtil.readINT(dataInput)
    // String.toBoolean gives true only for "true" in any case; every other stored string reads as
    // false.
    val referencesEntireFile = ENUMERATOR.read(dataInput).toBoolean()
    return SwReferenceData(filePath, offsetInFile, referencesEntireFile)
  }

  companion object {
    private val ENUMERATOR = EnumeratorStringDescriptor.INSTANCE
  }
}
