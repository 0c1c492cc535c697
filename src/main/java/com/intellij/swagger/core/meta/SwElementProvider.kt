package com.intellij.swagger.core.meta

import com.intellij.openapi.components.service
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.swagger.core.detectSpecificationType
import com.intellij.swagger.core.index.getVirtualFileFromUserData
import com.intellij.swagger.core.model.SwSpecificationSchemaStorage
import com.intellij.swagger.core.model.api.SwModelElement
import com.jetbrains.jsonSchema.extension.JsonLikePsiWalker
import com.jetbrains.jsonSchema.impl.JsonSchemaObject
import com.jetbrains.jsonSchema.impl.JsonSchemaResolver
import org.jetbrains.annotations.NonNls
import org.jetbrains.yaml.psi.YAMLKeyValue

object SwElementProvider {
  /**
   * @return model element detected for [psiElement], or `null` if [psiElement] came from the unknown specification such as `JSON Schema`.
   */
  fun getModelElement(psiElement: PsiElement?): SwModelElement? {
    // A null element has no model, so null is returned.
    if (psiElement == null) return null
    // Completion and similar features work on in-memory copies of a file. The elements factory is
    // therefore built for the original file, while the builder still receives the element that was
    // passed in.
    val psiFile = (psiElement.containingFile?.originalFile ?: return null)
    // Schema metadata is computed for the original element for the same reason. Any null along the
    // way means the element is not part of a known specification.
    val meta = getElementMeta(psiElement.originalElement) ?: return null
    val instantiator = getInstantiator(meta.resolvedObjectCoordinates) ?: return null
    // Without an elements factory for the file, no model element can be built, so null is returned
    // rather than a partial element.
    return instantiator.invoke(getElementsFactory(psiFile) ?: return null, psiElement)
  }

  /**
   * A safe cast is used, so a model element of a different type yields null instead of throwing.
   */
  inline fun<reified Type : SwModelElement> getTypedModelElement(psiElement: PsiElement?): Type?  = getModelElement(psiElement) as? Type

  /**
   * The maps are checked in order: base, then OpenAPI 3.1, then AsyncAPI 2. The first hit wins, so
   * a pointer added to more than one map only ever reaches the base builder.
   */
  private fun getInstantiator(metaObjectCoordinates: String) =
    baseCoordinatesToBuilders[metaObjectCoordinates]
      ?: openapi31CoordinatesToBuilders[metaObjectCoordinates]
      ?: asyncapi2CoordinatesToBuilders[metaObjectCoordinates]

  private fun getElementMeta(psiElement: PsiElement?): ElementSchemaMeta? {
    if (psiElement == null) return null
    val psiFile = psiElement.containingFile.originalFile
    // The schema comes straight from SwSpecificationSchemaStorage for the detected specification
    // type. Files whose type has no stored schema yield null.
    val bundledSchema = getBundledSchemaWithoutProvidersPolling(psiFile) ?: return null
    val walker = JsonLikePsiWalker.getWalker(psiElement, bundledSchema) ?: return null
    // A file is checked as is, and a YAML key-value is checked through its key. All other elements
    // are left to the walker to choose the element that actually carries the schema position.
    val elementToCheck = findEffectiveElementToCheck(psiElement, walker) ?: return null
    val pointerPosition = walker.findPosition(elementToCheck, true) ?: return null
    // Resolving can return several schema objects for one position, and all of them are kept in
    // ElementSchemaMeta.
    val variants = JsonSchemaResolver(psiElement.project, bundledSchema, pointerPosition).resolve()
    return ElementSchemaMeta(variants)
  }

  private fun getBundledSchemaWithoutProvidersPolling(psiFile: PsiFile) = run {
    // Some PSI files have no virtual file, e.g. in-memory copies. In that case the file stored in
    // user data is used, and if that is also absent the lookup gives up.
    val file = psiFile.virtualFile ?: getVirtualFileFromUserData(psiFile) ?: return@run null
    val specType = detectSpecificationType(file, psiFile)
    val service = psiFile.project.service<SwSpecificationSchemaStorage>()
    val schemaForType = service.getSchemaFor(specType)
    schemaForType?.second
  }

  /**
   *  Retrieves element to which the schema will be applied. It can be pop-upped in the tree for some PSIs.
   */
  private fun findEffectiveElementToCheck(psiElement: PsiElement, walker: JsonLikePsiWalker) = when (psiElement) {
    is PsiFile -> psiElement
    is YAMLKeyValue -> psiElement.key
    else -> walker.findElementToCheck(psiElement)
  }

  /**
   * Keys are JSON pointers into the bundled specification schema and must match
   * JsonSchemaObject.pointer character for character. The trailing "/0" and "/1" segments pick a
   * branch of a oneOf/anyOf-style alternative.
   */
  @NonNls private val baseCoordinatesToBuilders = mapOf(
    "/" to baseBuilder1,
    "/properties/paths" to baseBuilder2,
    "/properties/definitions" to baseBuilder3,
    "/properties/parameters" to baseBuilder4,
    "/properties/responses" to baseBuilder5,
    "/properties/components" to baseBuilder6,
    "/definitions/components/properties/schemas" to baseBuilder7,
    "/definitions/components/properties/responses" to baseBuilder8,
    "/definitions/components/properties/parameters" to baseBuilder9,
    "/definitions/components/properties/requestBodies" to baseBuilder10,
    "/definitions/operation/properties/responses" to baseBuilder11,
    "/definitions/components/properties/callbacks" to baseBuilder12,
    "/definitions/components/properties/examples" to baseBuilder13,
    "/definitions/components/properties/headers" to baseBuilder14,
    "/definitions/components/properties/links" to baseBuilder15,
    "/definitions/components/properties/securitySchemes" to baseBuilder16,
    "/definitions/callbackOrReference/0" to baseBuilder17,
    "/definitions/exampleOrReference/0" to baseBuilder18,
    "/definitions/headerOrReference/0" to baseBuilder19,
    "/definitions/linkOrReference/0" to baseBuilder20,
    "/definitions/securitySchemeOrReference/0" to baseBuilder21,
    "/properties/info" to baseBuilder22,
    "/definitions/info/properties/contact" to baseBuilder23,
    "/definitions/info/properties/license" to baseBuilder24,
    "/definitions/requestBodyOrReference/0" to baseBuilder25,
    "/definitions/requestBody" to baseBuilder26,
    "/definitions/pathItem/properties/get" to baseBuilder27,
    "/definitions/pathItem/properties/post" to baseBuilder28,
    "/definitions/pathItem/properties/put" to baseBuilder29,
    "/definitions/pathItem/properties/head" to baseBuilder30,
    "/definitions/pathItem/properties/delete" to baseBuilder31,
    "/definitions/pathItem/properties/patch" to baseBuilder32,
    "/definitions/pathItem/properties/options" to baseBuilder33,
    "/definitions/paths/patternProperties/^/" to baseBuilder34,
    "/properties/basePath" to baseBuilder35,
    "/definitions/callback/patternProperties/^" to baseBuilder36,
    "/definitions/schemesList/items" to baseBuilder37,
    "/properties/host" to baseBuilder38,
    "/definitions/mediaTypeList/items" to baseBuilder39,
    "/definitions/mediaTypes/additionalProperties" to baseBuilder40,
    "/definitions/definitions/additionalProperties" to baseBuilder41,
    "/definitions/schemaOrReference/0" to baseBuilder42,
    "/definitions/responseDefinitions/additionalProperties" to baseBuilder43,
    "/definitions/responseValue/0" to baseBuilder44,
    "/definitions/responseOrReference/0" to baseBuilder45,
    "/definitions/parameter/0" to baseBuilder46,
    "/definitions/parameterOrReference/0" to baseBuilder47,
    "/definitions/schema/properties/properties/additionalProperties" to baseBuilder48,
    "/definitions/bodyParameter/properties/schema" to baseBuilder49,
    "/properties/servers/items" to baseBuilder50,
    "/definitions/encoding/properties/contentType" to baseBuilder51,
    "/definitions/serverVariable" to baseBuilder52,
    "/definitions/serverVariables/additionalProperties" to baseBuilder53,
  )

  /**
   * Keys are compared as exact strings. Text such as "^(get|put|...)$" is the literal name of a
   * patternProperties entry inside the pointer and is never evaluated as a regex.
   */
  @NonNls private val openapi31CoordinatesToBuilders = mapOf(
    "/0" to openapi31Builder1,
    "/definitions/path-item/properties/get" to openapi31Builder2,
    "/definitions/path-item/properties/post" to openapi31Builder3,
    "/definitions/path-item/properties/put" to openapi31Builder4,
    "/definitions/path-item/properties/head" to openapi31Builder5,
    "/definitions/path-item/properties/delete" to openapi31Builder6,
    "/definitions/path-item/properties/patch" to openapi31Builder7,
    "/definitions/path-item/properties/options" to openapi31Builder8,
    "/definitions/path-item/patternProperties/^(get|put|post|delete|options|head|patch|trace)$" to openapi31Builder9,
    "/definitions/components/properties/responses/additionalProperties" to openapi31Builder10,
    "/definitions/responses/patternProperties/^[1-5](?:[0-9]{2}|XX)$" to openapi31Builder11,
    "/definitions/components/properties/callbacks/additionalProperties" to openapi31Builder12,
    "/definitions/components/properties/examples/additionalProperties" to openapi31Builder13,
    "/definitions/components/properties/headers/additionalProperties" to openapi31Builder14,
    "/definitions/components/properties/links/additionalProperties" to openapi31Builder15,
    "/definitions/components/properties/securitySchemes/additionalProperties" to openapi31Builder16,
    "/definitions/components/properties/parameters/additionalProperties" to openapi31Builder17,
    "/definitions/operation/properties/parameters/items" to openapi31Builder18,
    "/definitions/components/properties/requestBodies/additionalProperties" to openapi31Builder19,
    "/definitions/response-or-reference/0" to openapi31Builder20,
    "/definitions/callbacks-or-reference/0" to openapi31Builder21,
    "/definitions/path-item-or-reference/0" to openapi31Builder22,
    "/definitions/example-or-reference/0" to openapi31Builder23,
    "/definitions/header-or-reference/0" to openapi31Builder24,
    "/definitions/link-or-reference/0" to openapi31Builder25,
    "/definitions/security-scheme-or-reference/0" to openapi31Builder26,
    "/definitions/components/properties/schemas/additionalProperties" to openapi31Builder27,
    "/definitions/parameter-or-reference/0" to openapi31Builder28,
    "/definitions/request-body-or-reference/0" to openapi31Builder29,
    "/definitions/content/additionalProperties" to openapi31Builder30,
    "/definitions/license/0" to openapi31Builder31,
    "/definitions/license/1" to openapi31Builder32,
    "/definitions/server-variable" to openapi31Builder33,
    "/definitions/server/properties/variables/additionalProperties" to openapi31Builder34,
    "/definitions/media-type/properties/schema" to openapi31Builder35,
    "/definitions/schema/properties/oneOf/items" to openapi31Builder36,
    "/definitions/schema/properties/allOf/items" to openapi31Builder37,
    "/definitions/schema/properties/anyOf/items" to openapi31Builder38
  )

  /**
   * The doubled backslashes are Kotlin escapes. At runtime the key holds single backslashes, e.g.
   * "^[\w\d\.\-_]+$", which must equal the pointer text exactly.
   */
  @NonNls private val asyncapi2CoordinatesToBuilders = mapOf(
    "/definitions/channels/additionalProperties" to asyncapi2Builder1,
    "/definitions/channelItem/properties/subscribe" to asyncapi2Builder2,
    "/definitions/channelItem/properties/publish" to asyncapi2Builder3,
    "/definitions/schemas/additionalProperties" to asyncapi2Builder4,
    "/definitions/messages/additionalProperties" to asyncapi2Builder5,
    "/definitions/serverVariables/additionalProperties/1" to asyncapi2Builder6,
    "/definitions/parameters/additionalProperties/1" to asyncapi2Builder7,
    "/definitions/components/properties/correlationIds/patternProperties/^[\\w\\d\\.\\-_]+$/1" to asyncapi2Builder8,
    "/definitions/components/properties/securitySchemes/patternProperties/^[\\w\\d\\.\\-_]+$/1" to asyncapi2Builder9,
    "/definitions/SecurityScheme/0" to asyncapi2Builder10,
    "/definitions/SecurityScheme/1" to asyncapi2Builder11,
    "/definitions/SecurityScheme/2" to asyncapi2Builder12,
    "/definitions/SecurityScheme/3" to asyncapi2Builder13,
    "/definitions/SecurityScheme/4" to asyncapi2Builder14,
    "/definitions/SecurityScheme/5" to asyncapi2Builder15,
    "/definitions/SecurityScheme/6" to asyncapi2Builder16,
    "/definitions/SecurityScheme/7" to asyncapi2Builder17,
    "/definitions/SecurityScheme/8" to asyncapi2Builder18,
    "/definitions/components/properties/operationTraits/additionalProperties" to asyncapi2Builder19,
    "/definitions/components/properties/messageTraits/additionalProperties" to asyncapi2Builder20,
    "/definitions/components/properties/serverBindings/additionalProperties" to asyncapi2Builder21,
    "/definitions/components/properties/channelBindings/additionalProperties" to asyncapi2Builder22,
    "/definitions/components/properties/operationBindings/additionalProperties" to asyncapi2Builder23,
    "/definitions/components/properties/messageBindings/additionalProperties" to asyncapi2Builder24
  )

  /**
   * It is used in [SwElementProvider] to map `JSON Schema pointers`
   * to newly created tree of the corresponding [SwModelElement]s with single ref to the original [PsiElement]
   *  - [getModelElement]
   */
  private data class ElementSchemaMeta(
    val alternativeSchemaObjects: Collection<JsonSchemaObject>
  ) {
    /**
     * There are possible several JSON objects that declare exactly the same structure for potentially different specifications.
     * For example, [{"$ref": "./commond-info.json#/components/schemas/OpenAPIInfo"}, {"$ref": "./asyncapi2.json#/properties/info"}].
     * Here, both of them have only one property named `title` with type string, which means [alternativeSchemaObjects] will contain two elements.
     */
    val resolvedObjectCoordinates: String get() {
      // Only the first resolved variant's pointer is used. Variants that declare the same
      // structure map to the same model element, so which one comes first does not matter. With no
      // variants at all, the fallback pointer matches no key in any map, so getModelElement
      // returns null.
      return alternativeSchemaObjects.firstOrNull()?.pointer ?: ""
    }
  }
}
