/*
 * Gives each reference target a name that is unique among the known names and every name handed
 * out before. Mappings are cached per ReferenceData, so createNameMapping must run first or
 * getNameForReference returns null.
 */
package com.intellij.swagger.core.ui

import com.intellij.openapi.util.io.FileUtil

class NameSuggester(knownNames: Collection<String>) {

  /**
   * Each suggested name is added here, so later suggestions avoid earlier ones.
   */
  private val allKnownNames: MutableSet<String> = knownNames.toMutableSet()
  private val nameMappings: MutableMap<ReferenceData, NameMapping> = LinkedHashMap()

  internal fun createNameMapping(referenceData: ReferenceData): NameMapping {
    return nameMappings.getOrPut(referenceData) {
      val targetPathParts = referenceData.targetPath.split("/")
      // An empty target path, or one ending in "/", has an empty last part, so the file name is
      // used instead; e.g. "pet.yaml" gives "pet".
      val originalObjectOrFileName = if (targetPathParts.lastOrNull().isNullOrEmpty()) {
        FileUtil.getNameWithoutExtension(referenceData.targetFile.name)
      } else {
        targetPathParts.last()
      }

      NameMapping(
        targetPath = referenceData.targetPath,
        targetPathParts = targetPathParts,
        originalObjectOrFileName = originalObjectOrFileName,
        suggestedName = suggestUniqueName(originalObjectOrFileName)
      )
    }
  }

  internal fun getNameForReference(referenceData: ReferenceData?): NameMapping? {
    return referenceData?.let { nameMappings[it] }
  }

  /**
   * Tries the candidate, then candidate_1, candidate_2 and so on, taking the first that add
   * accepts as new; with "Pet" and "Pet_1" taken, this gives "Pet_2" and records it.
   */
  private fun suggestUniqueName(nameCandidate: String): String {
    return sequenceOf(nameCandidate)
      .plus(generateSequence(1) { it + 1 }.map { "${nameCandidate}_$it" })
      .first(allKnownNames::add)
  }
}
