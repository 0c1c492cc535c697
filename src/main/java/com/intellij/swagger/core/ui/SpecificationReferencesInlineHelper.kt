/*
 * Turns an OpenAPI 3 or Swagger 2 document into a single JSON text for preview, pulling in the
 * definitions that its "$ref" values point to in other files. prepareSpecificationText reads the
 * PSI text and the local definition names under a read action, converts YAML to JSON and hands the
 * text to inlineExternalDefinitions. Its recursive worker finds references by regex, loads each
 * target subtree from a per-instance cache of parsed files and inlines nested references one level
 * deeper. It then rewrites the "$ref" strings to local paths and merges the collected definitions
 * back in. One NameSuggester is shared by the whole pass, and a failed inlining falls back to the
 * converted JSON.
 */
package com.intellij.swagger.core.ui

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import com.intellij.json.JsonFileType
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.vfs.PersistentFSConstants
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.swagger.core.ErrorType
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.SwSpecificationType.OpenAPI3Family
import com.intellij.swagger.core.SwSpecificationType.Swagger2Family
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwaggerResult
import com.intellij.swagger.core.model.specification.SwSpecificationFile
import com.intellij.swagger.core.model.unescapeSpecialSymbols
import com.intellij.swagger.core.providers.SwJsonSchemaPatchUtils
import com.intellij.swagger.core.traverser.SwTreeUtil
import com.intellij.util.containers.FactoryMap
import org.yaml.snakeyaml.LoaderOptions
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Helper for preview. It inlines external model definition references (to be rendered correctly)
 * and converts YAML specs to JSON.
 *
 * Note: we are assuming here that the document is a valid specification.
 */
class SpecificationReferencesInlineHelper(private val inlineDepthLimit: Int = MAXIMUM_INLINE_DEPTH) {

  /**
   * Writes every JSON result and parses the intermediate JSON text passed between recursion
   * levels.
   */
  private val jsonObjectMapper = ObjectMapper(JsonFactory())

  /**
   * Reads YAML files and YAML-form specifications; the code point limit replaces SnakeYAML's
   * default cap so that larger documents still load.
   */
  private val yamlObjectMapper = ObjectMapper(
    YAMLFactory.builder().loaderOptions(
      LoaderOptions().apply {
        // Allow parsing files up to the IntelliSense file size limit
        codePointLimit = PersistentFSConstants.getMaxIntellisenseFileSize()
      }
    ).build()
  )

  /**
   * Parses each referenced file on first lookup with the mapper matching its file type and keeps
   * the tree for later references through this helper instance. IO and parse errors
   * (JsonProcessingException is an IOException) are logged and give null, which
   * readObjectDefinition treats as an unresolvable reference.
   */
  private val jsonFilesCache: MutableMap<VirtualFile, JsonNode?> = FactoryMap.create {
    try {
      getSuitableMapper(it).readTree(it.inputStream)
    }
    catch (exception: IOException) {
      Logger.getInstance(SpecificationReferencesInlineHelper::class.java).warn(
        "Unable to parse external file with object definitions: ${it.name}",
        exception
      )
      null
    }
  }

  /**
   * JSON file types go through the JSON mapper; every other file type goes through the YAML
   * mapper.
   */
  private fun getSuitableMapper(file: VirtualFile) =
    if (file.fileType is JsonFileType) jsonObjectMapper else yamlObjectMapper

  /**
   * Inline referenced object definitions and convert if needed.
   */
  internal fun prepareSpecificationText(psiFile: PsiFile): SwaggerResult<String> {
    // Stops early if the preview request was cancelled before the read action starts.
    ProgressManager.checkCanceled()

    // The read action waits for committed documents, so the PSI text and the specification model
    // match the editor content; executeSynchronously blocks this thread until the result is ready.
    val dataResult: SwaggerResult<SpecificationData> = ReadAction
      .nonBlocking(Callable { readDataFromSpecification(psiFile) })
      .withDocumentsCommitted(psiFile.project)
      .executeSynchronously()

    if (dataResult.isFailure) return SwaggerResult.failure(dataResult.failureOrThrow)
    val (specificationType, definitionsToHide, specificationText) = dataResult.successOrThrow

    // A fresh helper does the work, so it starts with an empty file cache and the default depth
    // limit.
    val jsonHelper = SpecificationReferencesInlineHelper()
    val containingFile = psiFile.virtualFile

    // For a YAML file this yields JSON text; a YAML syntax error ends the call with that failure.
    val tree = jsonHelper.convertToJsonIfNeeded(specificationText, containingFile).let {
      if (it.isFailure) return SwaggerResult.failure(it.failureOrThrow) else it.successOrThrow
    }

    // inlineExternalDefinitions picks its parser by containingFile, so for a YAML source the YAML
    // mapper reads this JSON text.
    val transformed = try {
      jsonHelper.inlineExternalDefinitions(tree, specificationType, containingFile, definitionsToHide)
    }
    catch (exception: IOException) {
      Logger.getInstance(SpecificationReferencesInlineHelper::class.java).warn(
        "Unable to inline external object definitions. Using raw specification.",
        exception
      )
      // If we haven't managed to inline references, render the raw specification text.
      tree
    }

    // "</" becomes "<\/", a legal JSON escape for the slash, so parsed values stay the same while
    // the text contains no "</" sequence.
    return SwaggerResult.success(escapeIllegalCharacters(transformed))
  }

  /**
   * Runs inside the read action started by prepareSpecificationText, because the specification
   * model and the PSI text are both read here.
   */
  private fun readDataFromSpecification(psiFile: PsiFile): SwaggerResult<SpecificationData> {
    // A file without a specification model cannot be previewed, so the failure carries a localized
    // message naming the file.
    val specificationModel = SwTreeUtil.getParentOfType(psiFile, SwSpecificationFile::class.java, true)
      ?: return SwaggerResult.failure(
        ErrorType.UNABLE_TO_CONVERT,
        SwaggerBundle.message("preview.error.unable.build.specification.model", psiFile.name)
      )

    val specificationType = specificationModel.specificationType
    // These names are later handed to NameSuggester as already known definition names.
    val ownDefinitionNames = specificationModel.allLocalObjectDefinitions
        .map { objDef -> objDef.name.value }

    val specificationText = psiFile.text

    return SwaggerResult.success(SpecificationData(specificationType, ownDefinitionNames, specificationText))
  }

  /**
   * Find referenced model definitions and inline them into [specificationText].
   *
   * Note: we are assuming here that the document is a valid specification.
   */
  internal fun inlineExternalDefinitions(
    specificationText: String,
    specificationType: SwSpecificationType,
    containingFile: VirtualFile,
    knownDefinitionNames: Collection<String> = emptySet()
  ): String {
    // The text is parsed with the mapper for the file type, inlined from depth 0 and printed back
    // as pretty JSON; a null tree returns the input text unchanged.
    val jsonSpecificationRoot = getSuitableMapper(containingFile).readTree(specificationText)
    val inlinedRoot = inlineDefinitionsWithDepth(
      jsonSpecificationRoot, containingFile, specificationType, NameSuggester(knownDefinitionNames)
    ) ?: return specificationText
    return jsonObjectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(inlinedRoot)
  }

  /**
   * [jsonNode] is the full document in the JSON format.
   * [containingFile] is the file which represents this JSON document.
   *
   * Inlines references with a sub-reference to a field of some
   * model definition, e.g. "./some_file.json#/Definitions/Definition1/properties/field1"
   *
   * Inlines model definitions with sub-reference inside file, e.g "#/Definitions/Definition1"
   */
  private fun inlineDefinitionsWithDepth(
    jsonNode: JsonNode,
    containingFile: VirtualFile,
    specificationType: SwSpecificationType,
    nameSuggester: NameSuggester,
    depth: Int = 0
  ): JsonNode? {
    ProgressManager.checkCanceled()

    // The depth bound also ends cycles such as A referencing B referencing A; at the limit the
    // node comes back with its references not rewritten.
    if (depth >= inlineDepthLimit) return jsonNode // Just stop trying to inline anything, we won't make it

    // Serialising gives one uniform text on which the reference regex runs and whose "$ref"
    // entries substituteExternalReferences later rewrites.
    val effectiveJsonAsString = jsonObjectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(jsonNode)

    // Each reference becomes a target file plus an object path. It is named by the suggester,
    // loaded as a {uniqueName: subtree} object and inlined one level deeper in the target file's
    // context. All results are merged into one object, or null when none remain. Example:
    // "./pet.yaml#/Pet" in the top document gives pet.yaml with path "Pet" and one entry holding
    // the Pet subtree.
    val allExternalDefinitions = findAllReferences(effectiveJsonAsString)
      .mapNotNull { collectReferenceData(it, containingFile) }
      // Skip locals for our top-level document, they are already present in the original JSON
      .filter { depth > 0 || it.targetFile != containingFile }
      .mapNotNull { referenceData ->
        val nameMapping = nameSuggester.createNameMapping(referenceData)
        // An unreadable file or a missing path gives null and drops that reference from the merge.
        readObjectDefinition(referenceData.targetFile, nameMapping)?.let {
          inlineDefinitionsWithDepth(it, referenceData.targetFile, specificationType, nameSuggester, depth + 1)
        }
      }
      .reduceOrNull(SwJsonSchemaPatchUtils::mergeTrees)

    // At depth 0, references into the top document stay as written because their targets already
    // exist there. Deeper, local "#/..." references point into the external file, so they are
    // rewritten to the inlined names as well.
    val targetJsonRootNode = jsonObjectMapper.readTree(
      substituteExternalReferences(
        effectiveJsonAsString,
        specificationType,
        substituteLocalReferences = depth > 0,
        nameSuggester,
        containingFile
      )
    )

    // With no external definitions, the rewritten tree is the whole result.
    if (allExternalDefinitions == null) {
      return targetJsonRootNode
    }

    // At depth 0 the wrapped definitions land in the document's own definitions map; deeper, the
    // flat name-to-definition map merges with the caller's inlined entry.
    return SwJsonSchemaPatchUtils.mergeTrees(
      targetJsonRootNode,

      /**
       * The logic above assumed that there is a "definitions" map, which contains all the definitions of the specification.
       * But, for some specifications, there is no "definitions" map. For example, in the OpenAPI specification,
       * model definitions are located inside the "components/schemas" map. That's why we have to wrap
       * the imported definitions (that are usually located in the separate files) so that the end result matches
       * with the specification.
       * Example for OpenAPI (JSON):
       * ```
       * {
       *   "components": {
       *     "schemas": {
       *       "Definition1": {
       *         "title": "Title1"
       *       }
       *     }
       *   }
       * }
       * ```
       * Same example for OpenAPI (YAML):
       * ```
       * components:
       *   schemas:
       *    Definition1:
       *       title: Title1
       * ```
       */
      wrapDefinitionIfNeeded(allExternalDefinitions, specificationType, depth)
    )
  }

  internal fun convertToJsonIfNeeded(rawFileText: String, containingFile: VirtualFile): SwaggerResult<String> {
    // Only JSON file types skip conversion; any other file type is treated as YAML.
    return if (containingFile.fileType is JsonFileType) {
      // Nothing to do
      SwaggerResult.success(rawFileText)
    }
    else {
      convertYamlToJson(rawFileText)
    }
  }

  private fun convertYamlToJson(specificationText: String): SwaggerResult<String> {
    try {
      // A syntax error becomes an UNABLE_TO_CONVERT failure with the parser's message for the user
      // and the full exception text as a third argument.
      val yamlTree = yamlObjectMapper.readTree(specificationText)
      val tree = jsonObjectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(yamlTree)
      return SwaggerResult.success(tree)
    }
    catch (exception: JsonProcessingException) {
      return SwaggerResult.failure(
        ErrorType.UNABLE_TO_CONVERT,
        SwaggerBundle.message("preview.error.unable.to.parse.specification", exception.originalMessage),
        "Unable to convert yaml specification to json format :$exception"
      )
    }
  }

  /**
   * Inverse of convertYamlToJson; unlike it, this one logs the failure itself and its user message
   * carries no parser details.
   */
  internal fun convertJsonToYaml(specificationText: String): SwaggerResult<String> {
    return try {
      val tree = jsonObjectMapper.readTree(specificationText)
      val yaml = yamlObjectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(tree)
      SwaggerResult.success(yaml)
    }
    catch (exception: JsonProcessingException) {
      Logger.getInstance(SpecificationReferencesInlineHelper::class.java).warn(
        "Unable to convert json specification to yaml format",
        exception
      )
      SwaggerResult.failure(
        ErrorType.UNABLE_TO_CONVERT,
        SwaggerBundle.message("preview.error.unable.to.convert.to.yaml")
      )
    }
  }

  private fun findAllReferences(jsonSpecification: String): Sequence<String> {
    // Group 1 is the quoted value after "$ref", ending at the first double quote; matching runs on
    // serialised JSON, so references written in YAML are already in "key": "value" form.
    return REFERENCE_PATTERN.findAll(jsonSpecification)
      .mapNotNull { match ->
        // "$ref": "./some_file.yaml#/Definition1"
        // Ref body ./some_file.yaml#/Definition1
        val groups = match.groupValues
        if (groups.size >= REFERENCE_BODY_GROUP_INDEX) groups[REFERENCE_BODY_GROUP_INDEX] else null
      }
  }

  private fun collectReferenceData(originalReferenceValue: String, containingFile: VirtualFile): ReferenceData? {
    // A reference that cannot be split or resolved to a file gives null, and callers skip it.
    val (filePath, objectPath) = splitReference(originalReferenceValue) ?: return null
    val file = findReferencedFile(filePath, containingFile) ?: return null
    return ReferenceData(file, objectPath)
  }

  private fun splitReference(value: String): Pair<String, String>? {
    // A value without "#/" is a whole-file reference, e.g. "./pet.yaml" -> ("./pet.yaml", "").
    // "#/Definition1" does match, with an empty file part and object path "Definition1".
    val result = REFERENCE_STRUCTURE_PATTERN.matchEntire(value)
    return if (result == null) {
      // Inner reference without file inclusion syntax, e.g. "#/Definition1"
      Pair(value, "")
    }
    else {
      if (result.groups.size < 2) null else Pair(
        result.groupValues[EXTERNAL_FILE_GROUP_INDEX],
        result.groupValues[DEFINITION_PATH_GROUP_INDEX]
      )
    }
  }

  private fun findReferencedFile(filePath: String, containingFile: VirtualFile): VirtualFile? {
    // Relative paths resolve against the directory that holds the referencing file.
    val targetFile = if (filePath.isNotEmpty()) {
      resolveRelativeFilePath(containingFile, filePath)
    }
    else {
      // We allow references without specified file, e.g. #/Definition1 refers to the current specification
      containingFile
    }
    // Missing targets and directories are logged and give null.
    if (targetFile == null || targetFile.isDirectory) {
      Logger.getInstance(SpecificationReferencesInlineHelper::class.java).warn(
        "Unable to resolve external reference because specified file is not found: $filePath"
      )
      return null
    }

    return targetFile
  }

  private fun resolveRelativeFilePath(specification: VirtualFile, relativePath: String): VirtualFile? {
    return specification.parent?.findFileByRelativePath(relativePath)
  }

  /**
   * A found definition comes back as a one-key object {uniqueName: subtree}, so several can be
   * merged into one map; an empty path takes the whole parsed file as the subtree.
   */
  private fun readObjectDefinition(file: VirtualFile, nameMapping: NameMapping): JsonNode? {
    val node = jsonFilesCache[file] ?: return null
    if (nameMapping.originalPath.isEmpty()) {
      return createJsonNode(mutableMapOf(nameMapping.uniqueName to node))
    }

    var accumulator = node
    // Each segment is unescaped and looked up as an object field, descending one level per
    // segment; a missing field logs and drops the reference.
    for (pathSegment in nameMapping.originalPathSegments) {
      val node = accumulator.get(pathSegment.unescapeSpecialSymbols())
      if (node == null) {
        Logger.getInstance(SpecificationReferencesInlineHelper::class.java).warn(
          "Unable to resolve node ${nameMapping.originalName} inside file ${file.name}"
        )
        return null
      }
      accumulator = node
    }

    return createJsonNode(mutableMapOf(nameMapping.uniqueName.unescapeSpecialSymbols() to accumulator))
  }

  private fun substituteExternalReferences(
    jsonSpecification: String,
    specificationType: SwSpecificationType,
    substituteLocalReferences: Boolean,
    nameSuggester: NameSuggester,
    containingFile: VirtualFile
  ): String {
    // Replacing the whole match rewrites the "$ref" key and value together and normalises the
    // whitespace around the colon.
    return REFERENCE_PATTERN.replace(jsonSpecification) { match ->
      val referenceBody = match.groupValues[REFERENCE_BODY_GROUP_INDEX]
      // Local references are kept as they are unless local substitution is requested
      if (!substituteLocalReferences && isLocalReference(referenceBody)) match.value
      else suggestInlinedObjectPath(referenceBody, specificationType, nameSuggester, containingFile)
    }
  }

  /**
   * Only bodies starting with "#/" count as local; "./same_file.json#/X" does not, even when it
   * names the same file.
   */
  private fun isLocalReference(referenceBody: String): Boolean = referenceBody.startsWith("#/")

  /**
   * Only depth 0 wraps, since deeper results are merged into their caller's flat name map and
   * wrapped once at the top.
   */
  private fun wrapDefinitionIfNeeded(
    definitionsNode: JsonNode,
    specificationType: SwSpecificationType,
    depth: Int
  ): JsonNode = if (depth == 0) wrapDefinitions(definitionsNode, specificationType) else definitionsNode

  /**
   * Swagger 2 keeps definitions under "definitions" and OpenAPI 3 under "components" -> "schemas";
   * any other type throws, and prepareSpecificationText does not catch that.
   */
  private fun wrapDefinitions(definitionsNode: JsonNode, specificationType: SwSpecificationType): JsonNode {
    return when (specificationType) {
      is Swagger2Family -> {
        createJsonNode(mutableMapOf("definitions" to definitionsNode))
      }
      is OpenAPI3Family -> {
        createJsonNode(mutableMapOf("components" to createJsonNode(mutableMapOf("schemas" to definitionsNode))))
      }
      else -> {
        throw IllegalArgumentException(
          "There is no object definitions storage template for specification type: $specificationType"
        )
      }
    }
  }

  private fun suggestInlinedObjectPath(
    referenceBody: String,
    specificationType: SwSpecificationType,
    nameSuggester: NameSuggester,
    containingFile: VirtualFile
  ): String {
    // The body is resolved again to the same file and path that collection used before the
    // suggester is asked for a name.
    val uniqueName = nameSuggester.getNameForReference(collectReferenceData(referenceBody, containingFile))?.uniqueName

    // Without a name, the reference keeps its original body, e.g. an unresolved
    // "./missing.yaml#/X".
    if (uniqueName.isNullOrEmpty()) return "\"\$ref\": \"$referenceBody\""
    // A named reference points at the inlined copy, e.g. "#/components/schemas/<name>" for OpenAPI
    // 3.
    return when (specificationType) {
      is Swagger2Family -> "\"\$ref\": \"#/definitions/${uniqueName}\""
      is OpenAPI3Family -> "\"\$ref\": \"#/components/schemas/${uniqueName}\""
      else -> "\"\$ref\": \"$referenceBody\""
    }
  }

  /**
   * The ObjectNode uses the given map as its own field storage, so a LinkedHashMap's insertion
   * order carries into the output.
   */
  private fun createJsonNode(data: MutableMap<String, JsonNode> = LinkedHashMap()): JsonNode {
    return ObjectNode(jsonObjectMapper.nodeFactory, data)
  }

  private fun escapeIllegalCharacters(specificationText: String) = specificationText.replace("</", "<\\/")

  companion object {
    // Bounds recursion across files: references nested more than 10 external levels deep stay as
    // written.
    private const val MAXIMUM_INLINE_DEPTH = 10

    // Matches "$ref", optional spaces, a colon and a double-quoted value; ${'$'} puts a literal
    // dollar into the raw string, and \$ escapes it for the regex.
    private val REFERENCE_PATTERN = """"\${'$'}ref"\s*:\s*"([^"]*)"""".toRegex()
    private const val REFERENCE_BODY_GROUP_INDEX = 1

    // The greedy first group splits at the last "#/".
    private val REFERENCE_STRUCTURE_PATTERN = """(.*)#/(.*)""".toRegex() // splits ./some_file.json#/Definitions/Definition
    private const val EXTERNAL_FILE_GROUP_INDEX = 1 // in above regex
    private const val DEFINITION_PATH_GROUP_INDEX = 2 // in above regex
  }
}
