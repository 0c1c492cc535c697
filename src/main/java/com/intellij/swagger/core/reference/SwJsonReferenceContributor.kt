/*
 * Registers reference providers on JSON string literals, each tied to a pattern that matches one
 * spec location such as a path key, host, server URL, $ref value, MIME type or required-property
 * item. Most patterns also require isOpenapiFile. Path keys and server URLs are each registered
 * with two providers, so a single literal can carry both a URL reference and path variable
 * declaration references.
 */
package com.intellij.swagger.core.reference

import com.intellij.json.psi.JsonArray
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.patterns.PlatformPatterns.psiElement
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar

class SwJsonReferenceContributor : PsiReferenceContributor() {

  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    // The same pattern feeds two providers, so a key like "/pets/{id}" gets a URL reference from
    // the first and a declaration reference for "id" from the second.
    val jsonPathPattern = psiElement(JsonStringLiteral::class.java).with(isOpenapiFile).with(isPathInJson)
    registrar.registerReferenceProvider(
      jsonPathPattern,
      SwUrlReferenceProvider.SwJsonKeyUrlReferenceProvider()
    )
    registrar.registerReferenceProvider(
      jsonPathPattern,
      SwPathVariableDeclarationReferenceProvider()
    )

    // The literal must be a direct child of a JsonProperty, and the base path is read without path
    // variables.
    val jsonBasePathPattern = psiElement(JsonStringLiteral::class.java).withParent(JsonProperty::class.java).with(isOpenapiFile).with(isJsonBasePath)
    registrar.registerReferenceProvider(
      jsonBasePathPattern,
      SwUrlReferenceProvider.SwJsonValueUrlReferenceProvider(hasVariables = false)
    )

    // The host value gets an authority reference that covers only its unquoted text.
    val jsonHostPattern = psiElement(JsonStringLiteral::class.java).with(isOpenapiFile).with(isJsonHost)
    registrar.registerReferenceProvider(
      jsonHostPattern,
      SwAuthorityReferenceProvider()
    )

    // jsonReferenceValue is used as it stands, with no extra element type or file condition added
    // here.
    registrar.registerReferenceProvider(jsonReferenceValue, SwLocalReferenceProvider())

    // This pattern checks only isQueryParameter and carries no isOpenapiFile condition.
    val jsonQueryParameterNamePattern = psiElement(JsonStringLiteral::class.java).with(isQueryParameter)
    registrar.registerReferenceProvider(
      jsonQueryParameterNamePattern,
      SwQueryParameterReferenceProvider()
    )

    // Unlike the base path, a server URL is parsed with hasVariables = true, and its variables
    // also get declaration references from the next registration.
    val jsonServerUrlPattern = psiElement(JsonStringLiteral::class.java).with(isOpenapiFile).with(isJsonOpenapi3ServerUrl)
    registrar.registerReferenceProvider(
      jsonServerUrlPattern,
      SwUrlReferenceProvider.SwJsonValueUrlReferenceProvider(hasVariables = true)
    )
    registrar.registerReferenceProvider(
      jsonServerUrlPattern,
      SwPathVariableDeclarationReferenceProvider()
    )

    // Server variables and path parameters (below) use the same description provider, each
    // registration getting its own instance.
    val jsonServerVariablePattern = psiElement(JsonStringLiteral::class.java).with(isOpenapiFile).with(isJsonServerVariable)
    registrar.registerReferenceProvider(
      jsonServerVariablePattern,
      SwPathVariableDescriptionReferenceProvider()
    )

    val jsonLicenseUrlPattern = psiElement(JsonStringLiteral::class.java).with(isOpenapiFile).with(isLicenseUrl)
    registrar.registerReferenceProvider(
      jsonLicenseUrlPattern,
      SwWebReferenceProvider()
    )

    val jsonPathParameterPattern = psiElement(JsonStringLiteral::class.java).with(isOpenapiFile).with(isPathParameter)
    registrar.registerReferenceProvider(
      jsonPathParameterPattern,
      SwPathVariableDescriptionReferenceProvider()
    )

    // MIME types are matched both as property keys and as values, with a separate pattern for each
    // position.
    val jsonMimeTypeInKeyPattern = psiElement(JsonStringLiteral::class.java).with(isOpenapiFile).with(isMimeTypeInKey)
    registrar.registerReferenceProvider(jsonMimeTypeInKeyPattern, SwMimeTypeReferenceProvider())

    val jsonMimeTypeInValuePattern = psiElement(JsonStringLiteral::class.java).with(isOpenapiFile).with(isMimeTypeInValue)
    registrar.registerReferenceProvider(jsonMimeTypeInValuePattern, SwMimeTypeReferenceProvider())

    // Matches a string inside an array that is itself the value of a property, as in "required":
    // ["name"], where each item names an object property.
    registrar.registerReferenceProvider(
      psiElement(JsonStringLiteral::class.java).withParent(JsonArray::class.java).withSuperParent(2, JsonProperty::class.java).with(isOpenapiFile).with(isRequiredPropertyItem),
      SwRequiredPropertyReferenceProvider()
    )
  }
}
