/*
 * YAML pattern conditions as functions. Where one condition fits both languages, they return the
 * JSON file's shared condition objects. Elsewhere they build YAML-named conditions over the same
 * predicates, so only the debug name differs. yamlReferenceValue is the YAML counterpart of the
 * JSON $ref pattern, applied to a scalar directly inside a key-value.
 */
package com.intellij.swagger.core.reference

import com.intellij.patterns.ElementPattern
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns.psiElement
import com.intellij.psi.PsiElement
import com.intellij.swagger.core.detectIsSwaggerLikeSpecificationFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

// Conditions on YAML key-values and scalars; the JSON file has the same ones as values.

fun isOpenapiFile(): PatternCondition<PsiElement> = isOpenapiFile
/**
 * Each call builds a new condition object; functions that return a shared value hand out the same
 * object every time.
 */
fun isPathInYaml(): PatternCondition<PsiElement> = condition("isPathInYaml", ::isPathKey)
fun isYamlBasePath(): PatternCondition<PsiElement> = condition("isYamlBasePath") { isRootValue(it, "basePath") }
fun isYamlHost(): PatternCondition<PsiElement> = condition("isYamlHost") { isRootValue(it, "host") }
fun isQueryParameter(): PatternCondition<PsiElement> = isQueryParameter
fun isYamlOpenapi3ServerUrl(): PatternCondition<PsiElement> = condition("isYamlOpenapi3ServerUrl", ::isServerUrl)
fun isYamlServerVariable(): PatternCondition<PsiElement> = condition("isYamlServerVariable", ::isServerVariable)
fun isLicenseUrl(): PatternCondition<PsiElement> = isLicenseUrl
fun isPathParameter(): PatternCondition<PsiElement> = isPathParameter
fun isMimeTypeInKey(): PatternCondition<PsiElement> = isMimeTypeInKey
fun isMimeTypeInValue(): PatternCondition<PsiElement> = isMimeTypeInValue
fun isRequiredPropertyItem(): PatternCondition<PsiElement> = isRequiredPropertyItem

/**
 * isReferenceValue further requires the scalar to be the key-value's value, with $ref as the last
 * key.
 */
val yamlReferenceValue: ElementPattern<out PsiElement> =
  psiElement(YAMLScalar::class.java).withParent(YAMLKeyValue::class.java).with(condition("isYamlReferenceValue", ::isReferenceValue))
