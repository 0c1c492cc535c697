/*
 * Wraps PSI in model classes that read their data on demand. Each getter looks into the PSI at the
 * time of the call through the lookup helpers, so the values shown here are not cached. Most
 * classes only tag SwElement with a model interface, and a few add getters for a name, type, URL
 * or child properties. SwSpecificationFile is the root, and the paths provider chosen by its
 * specification type decides where definitions are looked up.
 */
package com.intellij.swagger.core.model.specification

import com.intellij.json.psi.JsonProperty
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.model.api.*
import com.intellij.swagger.core.model.specification.openapi.v3.*
import org.jetbrains.yaml.psi.YAMLKeyValue

/**
 * A model element over its PSI. The key or the value of a key-value or property stands for the key-value itself.
 */
open class SwElement(psi: PsiElement) : SwMetaHolder {
  /**
   * For YAML `Pet: {type: object}`, passing the key `Pet` or its mapping gives the key-value
   * itself, and a JSON property's name element or value does the same. Any other element, the
   * key-value included, is kept as given.
   */
  override val sourcePsi: PsiElement = psi.parent.let {
    if (it is YAMLKeyValue && (it.key == psi || it.value == psi) || it is JsonProperty && (it.nameElement == psi || it.value == psi)) it else psi
  }

  /** The name under which the element is declared, e.g. a definition's or a path's key. */
  val key: SwLeafElement<String>
    get() = sourcePsi.keyedElement()?.let { SwStringLeafElement(it, false) } ?: SwStringLeafElement.EMPTY

  /**
   * The key's value makes debug output show where the element is declared, for example
   * SwDefinitionElement(Pet), or empty parentheses when the element has no key.
   */
  override fun toString(): String = "${javaClass.simpleName}(${key.value})"
}

class SwContainerElement(psi: PsiElement) : SwElement(psi), SwSyntheticContainer {
  override val containerName: String get() = key.value
}

open class SwObjectSchemaElement(psi: PsiElement) : SwElement(psi), SwObjectSchema {
  override val name: SwLeafElement<String> get() = key
  override val type: SwLeafElement<String> get() = findAndGetText(true, arrayOf<SwPathsProvider.() -> String>({ "type" }))
  /**
   * Each entry found under properties becomes a new schema element, and its own childrenProperties
   * go one level deeper on each access.
   */
  override val childrenProperties: Collection<SwObjectSchema> get() = findAndExpand("properties").map(::SwObjectSchemaElement)
}

/**
 * A definition's name is the key it is declared under, for example Pet under the definitions path.
 */
class SwDefinitionElement(psi: PsiElement) : SwObjectSchemaElement(psi), SwDefinition

class SwUrlElement(psi: PsiElement) : SwElement(psi), SwUrl {
  /**
   * The URL is the path's own key, for example "/pets/{id}", not a value stored under it.
   */
  override val urlString: String get() = key.value
}

class SwServerElement(psi: PsiElement) : SwElement(psi), Openapi3Server {
  override val urlValue: SwLeafElement<String> get() = findAndGetText(true, arrayOf<SwPathsProvider.() -> String>({ "url" }))
}

class SwHttpOperationElement(psi: PsiElement) : SwElement(psi), SwHttpOperation
class SwSchemeElement(psi: PsiElement) : SwElement(psi), SwSchema
class SwAuthorityElement(psi: PsiElement) : SwElement(psi), SwAuthority
class SwParameterElement(psi: PsiElement) : SwElement(psi), SwParameter
class SwLicenseElement(psi: PsiElement) : SwElement(psi), SwLicense
class SwMediaTypeElement(psi: PsiElement) : SwElement(psi), SwMediaType
class SwResponseElement(psi: PsiElement) : SwElement(psi), SwResponse
class SwVariableElement(psi: PsiElement) : SwElement(psi), Openapi3Variable
class SwExampleElement(psi: PsiElement) : SwElement(psi), Openapi3Example
class SwHeaderElement(psi: PsiElement) : SwElement(psi), Openapi3Header
class SwLinkElement(psi: PsiElement) : SwElement(psi), Openapi3Link
class SwSecuritySchemaElement(psi: PsiElement) : SwElement(psi), Openapi3SecuritySchema
class SwCallbackElement(psi: PsiElement) : SwElement(psi), Openapi3Callback
class SwRequestBodyElement(psi: PsiElement) : SwElement(psi), Openapi3RequestBody

/**
 * The root of a specification's model, read as [specificationType].
 */
class SwSpecificationFile(psiFile: PsiFile, val specificationType: SwSpecificationType) : SwElement(psiFile) {
  /**
   * The OpenAPI 3 and AsyncAPI families get their own providers, and every other type falls back
   * to the Swagger 2 paths.
   */
  override fun getPathsProvider(): SwPathsProvider = when (specificationType) {
    is SwSpecificationType.OpenAPI3Family -> Openapi3PathsProvider
    is SwSpecificationType.AsyncAPIFamily -> Asyncapi2PathsProvider
    else -> Swagger2PathsProvider
  }

  val allLocalObjectDefinitions: Collection<SwDefinition>
    get() = findAndExpand(*getPathsProvider().definitionsPath).map(::SwDefinitionElement)

  val urls: Collection<SwUrl> get() = findAndExpand({ PATHS }).map(::SwUrlElement)

  val schemes: Collection<SwSchema> get() = findAndExpand("schemes").map(::SwSchemeElement)

  val authorities: Collection<SwAuthority> get() = findAndExpand({ AUTHORITIES }).map(::SwAuthorityElement)
}
