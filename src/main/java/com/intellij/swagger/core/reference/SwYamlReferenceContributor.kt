/*
 * Registers reference providers for elements in OpenAPI YAML files. Each pattern pairs a PSI
 * element type with condition checks, and most of them require isOpenapiFile. Path keys and
 * OpenAPI 3 server URL scalars get both a URL reference provider and a path-variable declaration
 * provider. Server variable keys and path parameter scalars get description references, which
 * resolve back to the variables those declarations define. The remaining patterns cover base path,
 * host, local reference values, query parameter names, license URLs, MIME types in keys and
 * values, and required-property items.
 */
package com.intellij.swagger.core.reference

import com.intellij.patterns.PlatformPatterns.psiElement
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLSequence
import org.jetbrains.yaml.psi.YAMLSequenceItem

class SwYamlReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    val isYamlPathPattern = psiElement(YAMLKeyValue::class.java)
      .with(isOpenapiFile())
      .with(isPathInYaml())

    // Both providers are registered on the same pattern, so a matching path key receives
    // references from each of them.
    registrar.registerReferenceProvider(isYamlPathPattern, SwUrlReferenceProvider.SwYamlKeyUrlReferenceProvider())
    registrar.registerReferenceProvider(isYamlPathPattern, SwPathVariableDeclarationReferenceProvider())

    val isYamlBasePathPattern = psiElement(YAMLScalar::class.java)
      .with(isOpenapiFile())
      .with(isYamlBasePath())

    registrar.registerReferenceProvider(isYamlBasePathPattern, SwUrlReferenceProvider.SwYamlValueUrlReferenceProvider(false))

    val isYamlHostPattern = psiElement(YAMLScalar::class.java)
      .with(isOpenapiFile())
      .with(isYamlHost())

    registrar.registerReferenceProvider(isYamlHostPattern, SwAuthorityReferenceProvider())

    // This provider uses a prebuilt pattern instead of one composed here.
    registrar.registerReferenceProvider(yamlReferenceValue, SwLocalReferenceProvider())

    // This pattern has no isOpenapiFile check, unlike the others, so any YAML scalar that passes
    // isQueryParameter gets query-parameter references.
    val isYamlQueryParameterNamePattern = psiElement(YAMLScalar::class.java)
      .with(isQueryParameter())
    registrar.registerReferenceProvider(isYamlQueryParameterNamePattern, SwQueryParameterReferenceProvider())

    val isYamlServerUrlPattern =
      psiElement(YAMLScalar::class.java).with(isOpenapiFile()).with(isYamlOpenapi3ServerUrl())
    registrar.registerReferenceProvider(isYamlServerUrlPattern, SwUrlReferenceProvider.SwYamlValueUrlReferenceProvider(true))
    registrar.registerReferenceProvider(isYamlServerUrlPattern, SwPathVariableDeclarationReferenceProvider())

    val isYamlServerVariablePattern =
      psiElement(YAMLKeyValue::class.java).with(isOpenapiFile()).with(isYamlServerVariable())
    registrar.registerReferenceProvider(isYamlServerVariablePattern, SwPathVariableDescriptionReferenceProvider())

    val isYamlLicenseUrlPattern =
      psiElement(YAMLScalar::class.java).with(isOpenapiFile()).with(isLicenseUrl())
    registrar.registerReferenceProvider(isYamlLicenseUrlPattern, SwWebReferenceProvider())

    val isYamlPathParameterPattern =
      psiElement(YAMLScalar::class.java).with(isOpenapiFile()).with(isPathParameter())
    registrar.registerReferenceProvider(isYamlPathParameterPattern, SwPathVariableDescriptionReferenceProvider())

    val isYamlMimeTypeInKeyPattern =
      psiElement(YAMLKeyValue::class.java).with(isOpenapiFile()).with(isMimeTypeInKey())
    registrar.registerReferenceProvider(isYamlMimeTypeInKeyPattern, SwMimeTypeReferenceProvider())

    val isYamlMimeTypeInValuePattern =
      psiElement(YAMLScalar::class.java).with(isOpenapiFile()).with(isMimeTypeInValue())
    registrar.registerReferenceProvider(isYamlMimeTypeInValuePattern, SwMimeTypeReferenceProvider())

    // The scalar must be a sequence item whose sequence is the value of a key-value pair (scalar,
    // then sequence item, then sequence, then key-value), before the file and required-property
    // checks apply.
    val isYamlRequiredPropertyPattern =
      psiElement(YAMLScalar::class.java)
        .withParent(YAMLSequenceItem::class.java)
        .withSuperParent(2, YAMLSequence::class.java)
        .withSuperParent(3, YAMLKeyValue::class.java)
        .with(isOpenapiFile())
        .with(isRequiredPropertyItem())

    registrar.registerReferenceProvider(isYamlRequiredPropertyPattern, SwRequiredPropertyReferenceProvider())
  }
}
