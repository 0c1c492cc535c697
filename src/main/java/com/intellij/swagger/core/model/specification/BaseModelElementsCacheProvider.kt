/*
 * Provides a cached list of specification files found across the whole scope of the inlined
 * project, filtered by BaseModelElementFilter.
 */
package com.intellij.swagger.core.model.specification

import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValueProvider
import com.intellij.swagger.core.yamlJsonModificationTracker

class BaseModelElementsCacheProvider<T>(private val project: Project, private val inlinedProject: Project) : CachedValueProvider<T> {

  private val supportedSpecificationDefinitions = BaseModelElementFilter

  override fun compute(): CachedValueProvider.Result<T> {
    val allFiles = SwaggerFileHelper.collectSpecificationFiles(inlinedProject, GlobalSearchScope.allScope(inlinedProject), supportedSpecificationDefinitions).toList()
    // The result is recomputed after the YAML/JSON modification tracker of the project changes,
    // although the files come from the inlined project; the list is cast unchecked to T.
    return CachedValueProvider.Result.create(allFiles as T, project.yamlJsonModificationTracker)
  }
}
