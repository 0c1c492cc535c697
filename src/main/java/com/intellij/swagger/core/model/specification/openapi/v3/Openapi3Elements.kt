/*
 * Marker interfaces for OpenAPI 3 model elements, each a SwMetaHolder; only Openapi3Server
 * declares a member, the leaf value of its URL.
 */
package com.intellij.swagger.core.model.specification.openapi.v3

import com.intellij.swagger.core.model.api.SwLeafElement
import com.intellij.swagger.core.model.api.SwMetaHolder

interface Openapi3Server : SwMetaHolder {
  val urlValue: SwLeafElement<String>
}

interface Openapi3Variable : SwMetaHolder
interface Openapi3Example : SwMetaHolder
interface Openapi3Header : SwMetaHolder
interface Openapi3Link : SwMetaHolder
interface Openapi3SecuritySchema : SwMetaHolder
interface Openapi3Callback : SwMetaHolder
interface Openapi3RequestBody : SwMetaHolder
