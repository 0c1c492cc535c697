/*
 * Builds model elements by wrapping a PSI element in the matching element class. There is no
 * cache, so each call makes a new wrapper. The factory's specification type reaches only the file
 * root. getElementsFactory finds a file's type and gives no factory when the file is no
 * specification.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.detectSpecificationType
import com.intellij.swagger.core.index.getVirtualFileFromUserData
import com.intellij.swagger.core.model.api.*
import com.intellij.swagger.core.model.specification.*
import com.intellij.swagger.core.model.specification.openapi.v3.*

/**
 * Builds the model elements of a specification of [specificationType]. An element that must be declared under a key
 * (an operation, a path, a definition) is not built for a PSI element outside a key-value or property.
 */
class SwElementsFactory(val specificationType: SwSpecificationType) {
  // The root is built from the element's containing file, so any element of one file gives an
  // equal root.
  fun buildSpecificationFile(element: PsiElement): SwSpecificationFile = SwSpecificationFile(element.containingFile, specificationType)
  fun buildContainer(element: PsiElement): SwSyntheticContainer = SwContainerElement(element)
  fun buildObject(element: PsiElement): SwMetaHolder = SwElement(element)
  fun buildLicense(element: PsiElement): SwLicense = SwLicenseElement(element)
  fun buildMediaType(element: PsiElement): SwMediaType = SwMediaTypeElement(element)
  fun buildObjectSchema(element: PsiElement): SwObjectSchema = SwObjectSchemaElement(element)
  fun buildVariable(element: PsiElement): Openapi3Variable = SwVariableElement(element)
  fun buildExample(element: PsiElement): Openapi3Example = SwExampleElement(element)
  fun buildHeader(element: PsiElement): Openapi3Header = SwHeaderElement(element)
  fun buildLink(element: PsiElement): Openapi3Link = SwLinkElement(element)
  fun buildSecuritySchema(element: PsiElement): Openapi3SecuritySchema = SwSecuritySchemaElement(element)
  fun buildParameter(element: PsiElement): SwParameter = SwParameterElement(element)
  fun buildResponse(element: PsiElement): SwResponse = SwResponseElement(element)
  fun buildCallback(element: PsiElement): Openapi3Callback = SwCallbackElement(element)
  fun buildRequestBody(element: PsiElement): Openapi3RequestBody = SwRequestBodyElement(element)
  fun buildServer(element: PsiElement): Openapi3Server = SwServerElement(element)
  fun buildScheme(element: PsiElement): SwSchema = SwSchemeElement(element)
  fun buildAuthority(element: PsiElement): SwAuthority = SwAuthorityElement(element)
  // These three builders return null when the element is neither a key-value or property nor a
  // direct child of one, for example a sequence item with no key. The wrapper gets the element
  // itself, and SwElement then maps a key or a value to its key-value.
  fun buildHttpOperation(element: PsiElement): SwHttpOperation? = element.keyedElement()?.let { SwHttpOperationElement(element) }
  fun buildUrl(element: PsiElement): SwUrl? = element.keyedElement()?.let { SwUrlElement(element) }
  fun buildDefinition(element: PsiElement): SwDefinition? = element.keyedElement()?.let { SwDefinitionElement(element) }
}

/** The factory for the file's specification type; null when the file is no specification. */
fun getElementsFactory(psiFile: PsiFile): SwElementsFactory? {
  // originalFile maps a non-physical copy back to its real file. A file with no virtual file falls
  // back to the one kept in user data, and with neither, no factory is made.
  val file = psiFile.originalFile
  val virtualFile = file.virtualFile ?: getVirtualFileFromUserData(file) ?: return null
  val type = detectSpecificationType(virtualFile, file)
  return if (type is SwSpecificationType.NONE) null else SwElementsFactory(type)
}
