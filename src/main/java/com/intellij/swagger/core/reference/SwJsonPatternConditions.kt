/*
 * Pattern conditions for JSON string literals, each a named wrapper around a shared predicate, so
 * JSON and YAML match the same positions in a specification. isQueryParameter also stores the
 * enclosing parameter in the processing context, where SwQueryParameterReferenceProvider reads it.
 * jsonReferenceValue joins the $ref predicate to the requirement that the literal sit directly in
 * a property.
 */
package com.intellij.swagger.core.reference

import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns.psiElement
import com.intellij.psi.PsiElement
import com.intellij.swagger.core.detectIsSwaggerLikeSpecificationFile
import com.intellij.swagger.core.model.api.SwParameter
import com.intellij.swagger.core.traverser.SwTreeUtil

// Conditions on JSON string literals; the YAML file has the same ones as functions.

val isOpenapiFile: PatternCondition<PsiElement> = condition("isOpenapiFile") { it.containingFile.detectIsSwaggerLikeSpecificationFile() }
/**
 * One predicate can serve both languages because keyPath reads JSON property names and YAML keys
 * alike.
 */
val isPathInJson: PatternCondition<PsiElement> = condition("isPathInJson", ::isPathKey)
val isJsonBasePath: PatternCondition<PsiElement> = condition("isJsonBasePath") { isRootValue(it, "basePath") }
val isJsonHost: PatternCondition<PsiElement> = condition("isJsonHost") { isRootValue(it, "host") }
/**
 * Because of &&, the parameter is stored only after the name check passes; a null context stores
 * nothing. A query name with no enclosing SwParameter fails.
 */
val isQueryParameter: PatternCondition<PsiElement> = createCondition("isQueryParameter") { e, context ->
  isParameterName(e, "query") && SwTreeUtil.getParentOfType<SwParameter>(e, false)?.also { context?.put(PARAMETER_KEY, it) } != null
}
val isJsonOpenapi3ServerUrl: PatternCondition<PsiElement> = condition("isJsonOpenapi3ServerUrl", ::isServerUrl)
val isJsonServerVariable: PatternCondition<PsiElement> = condition("isJsonServerVariable", ::isServerVariable)
val isLicenseUrl: PatternCondition<PsiElement> = condition("isLicenseUrl", ::isLicenseUrlValue)
/**
 * Unlike isQueryParameter, this stores nothing in the context.
 */
val isPathParameter: PatternCondition<PsiElement> = condition("isPathParameter") { isParameterName(it, "path") }
val isMimeTypeInKey: PatternCondition<PsiElement> = condition("isMimeTypeInKey", ::isMimeTypeKey)
val isMimeTypeInValue: PatternCondition<PsiElement> = condition("isMimeTypeInValue", ::isMimeTypeValue)
val isRequiredPropertyItem: PatternCondition<PsiElement> = condition("isRequiredPropertyItem", ::isRequiredItem)

/**
 * The literal must be a direct child of a property, and isReferenceValue further needs it to be
 * that property's value rather than its name.
 */
val jsonReferenceValue: ElementPattern<out PsiElement> =
  psiElement(JsonStringLiteral::class.java).withParent(JsonProperty::class.java).with(condition("isJsonReferenceValue", ::isReferenceValue))
