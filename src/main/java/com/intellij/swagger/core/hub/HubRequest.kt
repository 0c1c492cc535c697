/*
 * Holds a mutable hub search, the hub result model and the filter enums the dialog offers. The
 * filters start at best match, all visibilities and all states. queryParameters reads the fields
 * each time it is called, so a change shows in the next call. Each filter value carries a display
 * name and the strings sent to the hub.
 */
package com.intellij.swagger.core.hub

import com.intellij.openapi.project.Project

/**
 * A search of the hub. The import dialog keeps one and changes it with its search field and filters.
 */
class HubRequest(var searchedValue: String, val limit: Int, var page: Int, val project: Project) {
  var sortingAndOrdering: SwaggerHubSortingOrderingFilter = SwaggerHubSortingOrderingFilter.BEST_MATCH
  var visibilityType: SwaggerHubVisibilityFilter = SwaggerHubVisibilityFilter.ALL
  var stateType: SwaggerHubStateFilter = SwaggerHubStateFilter.ALL
  var owner: String? = null

  /**
   * The query is trimmed and left out when blank, and owner is left out when null. Every other key
   * is always sent. For example, " pets " on page 2 with limit 20 and default filters gives
   * specType=API, query=pets, state=ALL, visibility=ANY, sort=BEST_MATCH, order=DESC, page=2 and
   * limit=20.
   */
  internal fun queryParameters(): Map<String, String> = buildMap {
    put("specType", "API")
    if (searchedValue.isNotBlank()) put("query", searchedValue.trim())
    owner?.let { put("owner", it) }
    put("state", stateType.queryValue)
    put("visibility", visibilityType.queryValue)
    put("sort", sortingAndOrdering.sort)
    put("order", sortingAndOrdering.order)
    put("page", page.toString())
    put("limit", limit.toString())
  }
}

class HubSpecificationModel(val name: String, val description: String, val version: String, val url: String) {
  /**
   * The owner is the first path segment after `apis` in the content URL.
   */
  val owner: String
    get() = url.substringAfter("/apis/", "").substringBefore('/')
}

interface SwaggerHubFilterValue {
  val presentableName: String
}

enum class SwaggerHubSortingOrderingFilter(override val presentableName: String, val sort: String, val order: String) : SwaggerHubFilterValue {
  BEST_MATCH("Best match", "BEST_MATCH", "DESC"),
  NAME_ASC("Name, A to Z", "NAME", "ASC"),
  NAME_DESC("Name, Z to A", "NAME", "DESC"),
  UPDATED_DESC("Recently updated", "UPDATED", "DESC"),
  CREATED_DESC("Recently created", "CREATED", "DESC")
}

enum class SwaggerHubVisibilityFilter(override val presentableName: String, val queryValue: String) : SwaggerHubFilterValue {
  ALL("All", "ANY"),
  PUBLIC("Public", "PUBLIC"),
  PRIVATE("Private", "PRIVATE")
}

enum class SwaggerHubStateFilter(override val presentableName: String, val queryValue: String) : SwaggerHubFilterValue {
  ALL("All", "ALL"),
  PUBLISHED("Published", "PUBLISHED"),
  UNPUBLISHED("Unpublished", "UNPUBLISHED")
}
