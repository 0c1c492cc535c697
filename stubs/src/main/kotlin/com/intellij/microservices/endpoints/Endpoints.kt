// Stand-in of the IDE's endpoints view API.
package com.intellij.microservices.endpoints

import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import javax.swing.JComponent

interface EndpointsProvider<G, E>

interface EndpointsUrlTargetProvider<G, E> : EndpointsProvider<G, E> {
  fun shouldShowOpenApiPanel(): Boolean = true
  fun getOpenApiSpecification(group: G, endpoint: E): OpenApiSpecification? = null
  fun getUrlTargetInfo(group: G, endpoint: E): Iterable<UrlTargetInfo>
}

interface EndpointsListItem

class EndpointsElementItem<G, E>(val provider: EndpointsProvider<G, E>, val group: G, val endpoint: E) : EndpointsListItem

interface EndpointsSidePanel {
  val component: JComponent
  val title: String
  fun isAvailable(dataContext: DataContext): Boolean
  fun update(dataContext: DataContext, isActive: Boolean)
}

interface EndpointsSidePanelProvider {
  fun create(project: Project): EndpointsSidePanel
}
