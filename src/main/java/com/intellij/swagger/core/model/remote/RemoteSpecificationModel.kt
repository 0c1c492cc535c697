/*
 * Keeps a project-level, in-memory list of remote specification files and exposes it as an
 * SwModel. URL, scheme and authority queries flatten the matching lists of every cached
 * specification, while endpoint queries always return an empty list. The scope argument is ignored
 * throughout. The cache starts empty and is replaced only by the callback passed in
 * updateCachedRemoteSpecifications, so readers see the previous list until a queued update
 * delivers a new one.
 */
package com.intellij.swagger.core.model.remote

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Service.Level.PROJECT
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.swagger.core.model.api.SwAuthority
import com.intellij.swagger.core.model.api.SwEndpoint
import com.intellij.swagger.core.model.api.SwModel
import com.intellij.swagger.core.model.api.SwSchema
import com.intellij.swagger.core.model.api.SwUrl
import com.intellij.swagger.core.model.specification.SwSpecificationFile
import com.intellij.swagger.core.remote.RemoteSpecificationManager

@Service(PROJECT)
class RemoteSpecificationModel(private val myProject: Project) : SwModel {

  /**
   * Always replaced as a whole, never changed in place, and empty until the first queued update
   * delivers.
   */
  private var myCachedRemoteSpecifications: List<SwSpecificationFile> = emptyList()

  override fun getBaseModelElements(scope: GlobalSearchScope): List<SwSpecificationFile> {
    return myCachedRemoteSpecifications
  }

  override fun getAvailableUrls(scope: GlobalSearchScope): List<SwUrl> =
    getBaseModelElements(scope).flatMap { specification -> specification.urls }

  override fun getEndpoints(scope: GlobalSearchScope): List<SwEndpoint> = emptyList()

  override fun getSchemes(scope: GlobalSearchScope): List<SwSchema> =
    getBaseModelElements(scope).flatMap { specification -> specification.schemes }

  override fun getAuthorities(scope: GlobalSearchScope): List<SwAuthority> =
    getBaseModelElements(scope).flatMap { specification -> specification.authorities }

  // Queues an update of the cache and returns the currently cached specifications
  fun updateCachedRemoteSpecifications(force: Boolean, notify: Boolean = true): List<SwSpecificationFile> {
    RemoteSpecificationManager.queueUpdateRemoteSpecifications(force, notify, myProject) { remoteSpecifications ->
      myCachedRemoteSpecifications = remoteSpecifications
    }
    // This may still be the list from before this call, because the callback assigns the new list
    // only when the queued update delivers it.
    return myCachedRemoteSpecifications
  }

  companion object {
    fun getInstance(project: Project): RemoteSpecificationModel = project.service()
  }
}
