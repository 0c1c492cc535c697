/*
 * Turns a PSI element from a specification file into an SwModelElement by finding which node of
 * the file's bundled JSON schema describes it. getModelElement drives the flow. getElementMeta
 * asks the project's SwSpecificationSchemaStorage for the schema that matches the detected
 * specification type, walks from the file root to the element, and resolves the schema variants at
 * that position. The pointer of the first variant is then looked up in three static
 * pointer-to-builder tables. The builder found is invoked with the file's elements factory and the
 * original element. The object keeps no mutable state: the tables are built once and only read.
 */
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

/**
 * Singleton entry point; callers reach it only through getModelElement or getTypedModelElement,
 * and every other member is private.
 */
object SwElementProvider {
  /**
   * @return model element detected for [psiElement], or `null` if [psiElement] came from the unknown specification such as `JSON Schema`.
   */
  fun getModelElement(psiElement: PsiElement?): SwModelElement? {
    // A null input short-circuits before any file or schema lookup.
    if (psiElement == null) return null
    // Uses the original file so that elements from a copied file, such as one used for completion,
    // resolve against the real file and its factory.
    val psiFile = (psiElement.containingFile?.originalFile ?: return null)
    val meta = getElementMeta(psiElement.originalElement) ?: return null
    // A resolved pointer that is not a key in any of the three tables gives null, so elements at
    // schema nodes with no builder produce no model element.
    val instantiator = getInstantiator(meta.resolvedObjectCoordinates) ?: return null
    // Each table value is invoked as (factory, element). The factory is fetched only after a
    // builder is found, and a null factory ends the call with null rather than an exception.
    return instantiator.invoke(getElementsFactory(psiFile) ?: return null, psiElement)
  }

  /**
   * Returns null both when no model element is found and when the one found is not of type Type,
   * so callers cannot tell these two cases apart.
   */
  inline fun<reified Type : SwModelElement> getTypedModelElement(psiElement: PsiElement?): Type?  = getModelElement(psiElement) as? Type

  /**
   * Tables are searched in a fixed order: base, then openapi31, then asyncapi2, and the first hit
   * wins. A pointer added to more than one table is therefore built by the earliest table's
   * builder. Lookup is by exact string equality, so the regex text inside patternProperties keys
   * is never evaluated as a pattern.
   */
  private fun getInstantiator(metaObjectCoordinates: String) =
    baseCoordinatesToBuilders[metaObjectCoordinates]
      ?: openapi31CoordinatesToBuilders[metaObjectCoordinates]
      ?: asyncapi2CoordinatesToBuilders[metaObjectCoordinates]

  /**
   * Every step that fails along the chain (no schema, no walker, no element to check, no position)
   * returns null. The schema resolver is reached only when all of them succeed.
   */
  private fun getElementMeta(psiElement: PsiElement?): ElementSchemaMeta? {
    if (psiElement == null) return null
    val psiFile = psiElement.containingFile.originalFile
    // Only the single schema bundled for the detected specification type is used.
    val bundledSchema = getBundledSchemaWithoutProvidersPolling(psiFile) ?: return null
    // The walker is chosen from the element's language, such as JSON or YAML. Without one the
    // element cannot be positioned in the schema.
    val walker = JsonLikePsiWalker.getWalker(psiElement, bundledSchema) ?: return null
    // A PsiFile is kept as is, a YAML key-value is replaced by its key, and other elements go to
    // the walker to find the element it checks.
    val elementToCheck = findEffectiveElementToCheck(psiElement, walker) ?: return null
    // Builds the path of property names and indices from the file root down to the element. The
    // schema resolver needs this path to find the matching schema nodes.
    val pointerPosition = walker.findPosition(elementToCheck, true) ?: return null
    // May yield several equivalent variants, or none. An empty collection still produces a meta,
    // and its coordinates then match no table key.
    val variants = JsonSchemaResolver(psiElement.project, bundledSchema, pointerPosition).resolve()
    return ElementSchemaMeta(variants)
  }

  /**
   * Returns the schema object, or null when the file has no virtual file, or when the storage has
   * no schema for the detected type.
   */
  private fun getBundledSchemaWithoutProvidersPolling(psiFile: PsiFile) = run {
    // In-memory PSI files may have no virtual file, so the file stored in user data is tried
    // before giving up.
    val file = psiFile.virtualFile ?: getVirtualFileFromUserData(psiFile) ?: return@run null
    // Specification detection gets both the virtual file and the PSI file; the chosen type selects
    // the schema.
    val specType = detectSpecificationType(file, psiFile)
    val service = psiFile.project.service<SwSpecificationSchemaStorage>()
    // getSchemaFor returns a nullable pair, and only its second component is used as the schema.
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
   * Keys are JSON schema pointers and values build the matching model element. Several pointers
   * for the same concept share one builder; for example, every pathItem HTTP method key maps to
   * buildHttpOperation, and the section keys under /properties and components map to
   * buildContainer. The table mixes SwElementsFactory method references with standalone
   * Build*Function objects, and both are invoked with the same two arguments.
   */
  @NonNls private val baseCoordinatesToBuilders = mapOf(
    "/" to SwElementsFactory::buildSpecificationFile,
    "/properties/paths" to SwElementsFactory::buildContainer,
    "/properties/definitions" to SwElementsFactory::buildContainer,
    "/properties/parameters" to SwElementsFactory::buildContainer,
    "/properties/responses" to SwElementsFactory::buildContainer,
    "/properties/components" to SwElementsFactory::buildContainer,
    "/definitions/components/properties/schemas" to SwElementsFactory::buildContainer,
    "/definitions/components/properties/responses" to SwElementsFactory::buildContainer,
    "/definitions/components/properties/parameters" to SwElementsFactory::buildContainer,
    "/definitions/components/properties/requestBodies" to SwElementsFactory::buildContainer,
    "/definitions/operation/properties/responses" to SwElementsFactory::buildContainer,
    "/definitions/components/properties/callbacks" to SwElementsFactory::buildContainer,
    "/definitions/components/properties/examples" to SwElementsFactory::buildContainer,
    "/definitions/components/properties/headers" to SwElementsFactory::buildContainer,
    "/definitions/components/properties/links" to SwElementsFactory::buildContainer,
    "/definitions/components/properties/securitySchemes" to SwElementsFactory::buildContainer,
    "/definitions/callbackOrReference/0" to SwElementsFactory::buildCallback,
    "/definitions/exampleOrReference/0" to SwElementsFactory::buildExample,
    "/definitions/headerOrReference/0" to SwElementsFactory::buildHeader,
    "/definitions/linkOrReference/0" to SwElementsFactory::buildLink,
    "/definitions/securitySchemeOrReference/0" to SwElementsFactory::buildSecuritySchema,
    "/properties/info" to SwElementsFactory::buildObject,
    "/definitions/info/properties/contact" to SwElementsFactory::buildObject,
    "/definitions/info/properties/license" to BuildLicenseFunction,
    "/definitions/requestBodyOrReference/0" to SwElementsFactory::buildRequestBody,
    "/definitions/requestBody" to SwElementsFactory::buildRequestBody,
    "/definitions/pathItem/properties/get" to SwElementsFactory::buildHttpOperation,
    "/definitions/pathItem/properties/post" to SwElementsFactory::buildHttpOperation,
    "/definitions/pathItem/properties/put" to SwElementsFactory::buildHttpOperation,
    "/definitions/pathItem/properties/head" to SwElementsFactory::buildHttpOperation,
    "/definitions/pathItem/properties/delete" to SwElementsFactory::buildHttpOperation,
    "/definitions/pathItem/properties/patch" to SwElementsFactory::buildHttpOperation,
    "/definitions/pathItem/properties/options" to SwElementsFactory::buildHttpOperation,
    "/definitions/paths/patternProperties/^/" to SwElementsFactory::buildUrl,
    "/properties/basePath" to SwElementsFactory::buildObject,
    "/definitions/callback/patternProperties/^" to SwElementsFactory::buildUrl,
    "/definitions/schemesList/items" to SwElementsFactory::buildScheme,
    "/properties/host" to SwElementsFactory::buildAuthority,
    "/definitions/mediaTypeList/items" to BuildMediaTypeFunction,
    "/definitions/mediaTypes/additionalProperties" to BuildMediaTypeFunction,
    "/definitions/definitions/additionalProperties" to SwElementsFactory::buildDefinition,
    "/definitions/schemaOrReference/0" to BuildObjectSchemaFunction,
    "/definitions/responseDefinitions/additionalProperties" to SwElementsFactory::buildResponse,
    "/definitions/responseValue/0" to SwElementsFactory::buildResponse,
    "/definitions/responseOrReference/0" to SwElementsFactory::buildResponse,
    "/definitions/parameter/0" to SwElementsFactory::buildParameter,
    "/definitions/parameterOrReference/0" to SwElementsFactory::buildParameter,
    "/definitions/schema/properties/properties/additionalProperties" to BuildObjectSchemaFunction,
    "/definitions/bodyParameter/properties/schema" to BuildObjectSchemaFunction,
    "/properties/servers/items" to SwElementsFactory::buildServer,
    "/definitions/encoding/properties/contentType" to BuildMediaTypeFunction,
    "/definitions/serverVariable" to BuildVariableFunction,
    "/definitions/serverVariables/additionalProperties" to BuildVariableFunction,
  )

  /**
   * Uses hyphenated definition names, such as path-item and response-or-reference. It is searched
   * only after the base table misses, so a pointer listed here and in the base table uses the base
   * builder. The patternProperties key for HTTP methods includes trace, while the property keys
   * list seven methods without it.
   */
  @NonNls private val openapi31CoordinatesToBuilders = mapOf(
    "/0" to SwElementsFactory::buildSpecificationFile,
    "/definitions/path-item/properties/get" to BuildHttpOperationFunction,
    "/definitions/path-item/properties/post" to BuildHttpOperationFunction,
    "/definitions/path-item/properties/put" to BuildHttpOperationFunction,
    "/definitions/path-item/properties/head" to BuildHttpOperationFunction,
    "/definitions/path-item/properties/delete" to BuildHttpOperationFunction,
    "/definitions/path-item/properties/patch" to BuildHttpOperationFunction,
    "/definitions/path-item/properties/options" to BuildHttpOperationFunction,
    "/definitions/path-item/patternProperties/^(get|put|post|delete|options|head|patch|trace)$" to BuildHttpOperationFunction,
    "/definitions/components/properties/responses/additionalProperties" to BuildResponseFunction,
    "/definitions/responses/patternProperties/^[1-5](?:[0-9]{2}|XX)$" to BuildResponseFunction,
    "/definitions/components/properties/callbacks/additionalProperties" to BuildCallbackFunction,
    "/definitions/components/properties/examples/additionalProperties" to BuildExampleFunction,
    "/definitions/components/properties/headers/additionalProperties" to BuildHeaderFunction,
    "/definitions/components/properties/links/additionalProperties" to BuildLinkFunction,
    "/definitions/components/properties/securitySchemes/additionalProperties" to BuildSecuritySchemaFunction,
    "/definitions/components/properties/parameters/additionalProperties" to BuildParameterFunction,
    "/definitions/operation/properties/parameters/items" to BuildParameterFunction,
    "/definitions/components/properties/requestBodies/additionalProperties" to BuildRequestBodyFunction,
    "/definitions/response-or-reference/0" to BuildResponseFunction,
    "/definitions/callbacks-or-reference/0" to BuildCallbackFunction,
    "/definitions/path-item-or-reference/0" to BuildUrlFunction,
    "/definitions/example-or-reference/0" to BuildExampleFunction,
    "/definitions/header-or-reference/0" to BuildHeaderFunction,
    "/definitions/link-or-reference/0" to BuildLinkFunction,
    "/definitions/security-scheme-or-reference/0" to BuildSecuritySchemaFunction,
    "/definitions/components/properties/schemas/additionalProperties" to BuildDefinitionFunction,
    "/definitions/parameter-or-reference/0" to BuildParameterFunction,
    "/definitions/request-body-or-reference/0" to BuildRequestBodyFunction,
    "/definitions/content/additionalProperties" to BuildMediaTypeFunction,
    "/definitions/license/0" to BuildLicenseFunction,
    "/definitions/license/1" to BuildLicenseFunction,
    "/definitions/server-variable" to BuildVariableFunction,
    "/definitions/server/properties/variables/additionalProperties" to BuildVariableFunction,
    "/definitions/media-type/properties/schema" to BuildObjectSchemaFunction,
    "/definitions/schema/properties/oneOf/items" to BuildObjectSchemaFunction,
    "/definitions/schema/properties/allOf/items" to BuildObjectSchemaFunction,
    "/definitions/schema/properties/anyOf/items" to BuildObjectSchemaFunction
  )

  /**
   * Searched last, after both OpenAPI tables. Most channel, message, trait and binding pointers
   * build a generic object; only schemas, server variables, parameters and security schemes get
   * specific builders. The nine SecurityScheme entries differ only in their final index segment
   * and all map to buildSecuritySchema.
   */
  @NonNls private val asyncapi2CoordinatesToBuilders = mapOf(
    "/definitions/channels/additionalProperties" to SwElementsFactory::buildObject,
    "/definitions/channelItem/properties/subscribe" to SwElementsFactory::buildObject,
    "/definitions/channelItem/properties/publish" to SwElementsFactory::buildObject,
    "/definitions/schemas/additionalProperties" to SwElementsFactory::buildDefinition,
    "/definitions/messages/additionalProperties" to SwElementsFactory::buildObject,
    "/definitions/serverVariables/additionalProperties/1" to SwElementsFactory::buildVariable,
    "/definitions/parameters/additionalProperties/1" to SwElementsFactory::buildParameter,
    "/definitions/components/properties/correlationIds/patternProperties/^[\\w\\d\\.\\-_]+$/1" to SwElementsFactory::buildObject,
    "/definitions/components/properties/securitySchemes/patternProperties/^[\\w\\d\\.\\-_]+$/1" to SwElementsFactory::buildSecuritySchema,
    "/definitions/SecurityScheme/0" to SwElementsFactory::buildSecuritySchema,
    "/definitions/SecurityScheme/1" to SwElementsFactory::buildSecuritySchema,
    "/definitions/SecurityScheme/2" to SwElementsFactory::buildSecuritySchema,
    "/definitions/SecurityScheme/3" to SwElementsFactory::buildSecuritySchema,
    "/definitions/SecurityScheme/4" to SwElementsFactory::buildSecuritySchema,
    "/definitions/SecurityScheme/5" to SwElementsFactory::buildSecuritySchema,
    "/definitions/SecurityScheme/6" to SwElementsFactory::buildSecuritySchema,
    "/definitions/SecurityScheme/7" to SwElementsFactory::buildSecuritySchema,
    "/definitions/SecurityScheme/8" to SwElementsFactory::buildSecuritySchema,
    "/definitions/components/properties/operationTraits/additionalProperties" to SwElementsFactory::buildObject,
    "/definitions/components/properties/messageTraits/additionalProperties" to SwElementsFactory::buildObject,
    "/definitions/components/properties/serverBindings/additionalProperties" to SwElementsFactory::buildObject,
    "/definitions/components/properties/channelBindings/additionalProperties" to SwElementsFactory::buildObject,
    "/definitions/components/properties/operationBindings/additionalProperties" to SwElementsFactory::buildObject,
    "/definitions/components/properties/messageBindings/additionalProperties" to SwElementsFactory::buildObject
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
      // Only the first variant's pointer is used, so when variants are not equivalent the
      // resolver's order decides which builder runs. When there are no variants, the fallback
      // value matches no key in the three tables, and getModelElement returns null.
      return alternativeSchemaObjects.firstOrNull()?.pointer ?: ""
    }
  }
}
