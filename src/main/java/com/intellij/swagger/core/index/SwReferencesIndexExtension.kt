/*
 * Runs a YAML or JSON visitor over each suitable file's PSI to collect its local references,
 * grouped by key, and stores each group as a list. Keys go through the string enumerator. Each
 * entry is written as path, offset and flag. Raising getVersion makes the platform drop and
 * rebuild the stored data, which any change to this written layout needs.
 */
package com.intellij.swagger.core.index

import com.intellij.json.psi.JsonFile
import com.intellij.swagger.core.model.specification.SwaggerFileHelper
import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.DataInputOutputUtil
import com.intellij.util.io.EnumeratorStringDescriptor
import com.intellij.util.io.KeyDescriptor
import org.jetbrains.yaml.psi.YAMLFile
import java.io.DataInput
import java.io.DataOutput

/**
 * Indexes the `$ref`s to local files of every YAML and JSON file by the referenced file's name.
 */
class SwReferencesIndexExtension : FileBasedIndexExtension<String, List<SwReferenceData>>() {
  override fun getName(): ID<String, List<SwReferenceData>> = SW_REFERENCES_INDEX_ID

  /**
   * A file whose PSI is neither YAML nor JSON yields an empty map and so adds no keys.
   */
  override fun getIndexer(): DataIndexer<String, List<SwReferenceData>, FileContent> = DataIndexer { content ->
    val references = mutableMapOf<String, MutableList<SwReferenceData>>()
    when (val psiFile = content.psiFile) {
      is YAMLFile -> psiFile.accept(SwYamlKeyValueVisitor(references))
      is JsonFile -> psiFile.accept(SwJsonPropertyVisitor(references))
    }
    // The map is returned even when the visitors found nothing; an empty map simply indexes no
    // keys for the file.
    references
  }

  override fun getKeyDescriptor(): KeyDescriptor<String> = EnumeratorStringDescriptor.INSTANCE

  override fun getValueExternalizer(): DataExternalizer<List<SwReferenceData>> = object : DataExternalizer<List<SwReferenceData>> {
    override fun save(out: DataOutput, value: List<SwReferenceData>) = writeListOfObjects(out, value) {
      ENUMERATOR.save(out, it.targetFileRelativePath)
      DataInputOutputUtil.writeINT(out, it.referenceOffsetInFile)
      // The flag is saved as the text "true" or "false" through the enumerator. Reading must
      // follow the same order of path, offset and flag, and parse the flag back from that text.
      ENUMERATOR.save(out, it.referencesEntireFile.toString())
    }

    override fun read(input: DataInput): List<SwReferenceData> = readListOfObjects(input, ReadSwReferenceData(input))
  }

  override fun getInputFilter(): FileBasedIndex.InputFilter = FileBasedIndex.InputFilter { SwaggerFileHelper.isSuitableFileType(it) }

  override fun dependsOnFileContent(): Boolean = true

  override fun getVersion(): Int = 1

  private companion object {
    val ENUMERATOR: EnumeratorStringDescriptor = EnumeratorStringDescriptor.INSTANCE
  }
}
