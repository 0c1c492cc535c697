/*
 * Holds the persisted fields: a list of UrlInfo entries for remote specifications and a nullable
 * hub address string.
 */
package com.intellij.swagger.core.settings

import com.intellij.openapi.components.BaseState
import com.intellij.util.xmlb.annotations.XCollection

class SwaggerSettingsState : BaseState() {
  @get:XCollection(style = XCollection.Style.v2)
  var remoteSpecificationUrls by list<UrlInfo>()

  var localHubAddress by string()
}
