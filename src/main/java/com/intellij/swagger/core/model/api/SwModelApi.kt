/*
 * Declares the read-only model that specification elements expose. Each element can point back at
 * its PSI, leaves carry a typed value, and schemas nest their properties as further schemas.
 * SwModel is the query side: it lists files, URLs, endpoints, schemes and authorities within a
 * search scope.
 */
package com.intellij.swagger.core.model.api

import com.intellij.psi.PsiElement
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.swagger.core.model.specification.SwSpecificationFile

interface SwModelElement {
  /**
   * This is nullable because some elements belong to no PSI, such as the shared empty string leaf.
   */
  val sourcePsi: PsiElement?
}

interface SwLeafElement<T> : SwModelElement {
  val value: T
}

interface SwSyntheticContainer : SwMetaHolder {
  val containerName: String?
}

interface SwEndpoint : SwMetaHolder
interface SwHttpOperation : SwEndpoint
interface SwSchema : SwMetaHolder
interface SwAuthority : SwMetaHolder
interface SwParameter : SwMetaHolder
interface SwLicense : SwMetaHolder
interface SwMediaType : SwMetaHolder
interface SwResponse : SwMetaHolder

interface SwUrl : SwMetaHolder {
  val urlString: String
}

interface SwPropertiesOwner : SwMetaHolder {
  val childrenProperties: Collection<SwObjectSchema>
}

interface SwObjectSchema : SwPropertiesOwner {
  val name: SwLeafElement<String>
  val type: SwLeafElement<String>
}

interface SwDefinition : SwObjectSchema

interface SwModel {
  fun getBaseModelElements(scope: GlobalSearchScope): List<SwSpecificationFile>
  fun getAvailableUrls(scope: GlobalSearchScope): List<SwUrl>
  fun getEndpoints(scope: GlobalSearchScope): List<SwEndpoint>
  fun getSchemes(scope: GlobalSearchScope): List<SwSchema>
  fun getAuthorities(scope: GlobalSearchScope): List<SwAuthority>
}
