/*
 * Turns specifications into URL-path contexts and targets for the microservices URL support.
 * getUrlPathContext and getBaseUrlPathContext build the context of an element from the
 * specification of its file. baseContext derives the schemes, authorities and base paths either
 * from OpenAPI 3 servers or from Swagger 2 host, schemes and basePath. SwUrlResolverFactory takes
 * the project's local specifications, cached on the project, together with the remote ones. It
 * turns each URL of each specification into one target per request under that specification's base
 * context.
 */
package com.intellij.swagger.core.providers.resolve

import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolver
import com.intellij.microservices.url.UrlResolverFactory
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValue
import com.intellij.psi.util.CachedValuesManager
import com.intellij.swagger.core.meta.SwElementProvider
import com.intellij.swagger.core.model.api.SwHttpOperation
import com.intellij.swagger.core.model.api.SwUrl
import com.intellij.swagger.core.model.remote.RemoteSpecificationModel
import com.intellij.swagger.core.model.specification.BaseModelElementsCacheProvider
import com.intellij.swagger.core.model.specification.SwServerElement
import com.intellij.swagger.core.model.specification.SwSpecificationFile
import com.intellij.swagger.core.model.specification.SwaggerFileHelper
import com.intellij.swagger.core.model.specification.keyName
import com.intellij.swagger.core.model.specification.scalarValue
import com.intellij.swagger.core.traverser.SpecificationTraverserFactory
import com.intellij.swagger.core.traverser.SwTreeUtil

/**
 * Key of the cached list of local specifications, stored on the project by the resolver below.
 */
private val LOCAL_SPECIFICATIONS_KEY = Key.create<CachedValue<List<SwSpecificationFile>>>("swLocalSpecifications")

/**
 * Lower-case keys that count as operations under a path; targets ignore all other keys of a path
 * object.
 */
internal val HTTP_METHODS = setOf("get", "put", "post", "delete", "options", "head", "patch", "trace")

object SwUrlPathSpecification {
  // Shared parser that the URL reference providers pass to UrlPathReference.
  val parser: UrlPksParser = UrlPksParser()

  /** Where an endpoint (an operation or a path) is served: the servers or host and base path, its path and method. */
  fun getUrlPathContext(psi: PsiElement): UrlPathContext {
    // The path is empty when there is no enclosing SwUrl.
    val path = SwTreeUtil.getParentOfType<SwUrl>(psi, true)?.urlString.orEmpty()
    // A method is set only when psi is itself an operation, and its key is upper-cased, so get
    // becomes GET. For a path element the method set stays empty.
    val method = if (SwElementProvider.getModelElement(psi) is SwHttpOperation) psi.keyName()?.uppercase() else null
    return getBaseUrlPathContext(psi).subContext(UrlPath.fromExactString(path)).withMethods(setOfNotNull(method))
  }

  fun getBaseUrlPathContext(element: PsiElement): UrlPathContext {
    // Uses originalFile so that a copy of a file, such as one made for completion, maps to the
    // file the user edits.
    val file = element.containingFile.originalFile
    // withReferencedParts is true, so a file that a specification only references also gets a
    // context.
    val specification = SwaggerFileHelper.createSpecificationFile(file, null, file.project, true)
    // A file that is no specification gets a context with no schemes, authority or path.
    return specification?.let(::baseContext) ?: UrlPathContext.supportingSchemes(emptyList())
  }

  internal fun baseContext(specification: SwSpecificationFile): UrlPathContext {
    // OpenAPI 3 servers with empty URLs dropped; whether any remain decides which branch builds
    // the context.
    val servers = specification.findAndExpand("servers").map { SwServerElement(it).urlValue.value }.filter { it.isNotEmpty() }
    if (servers.isEmpty()) {
      // Swagger 2 fallback from the root keys: a missing host stays null and a missing basePath
      // becomes empty.
      val schemes = specification.schemes.mapNotNull { it.sourcePsi?.scalarValue() }
      val basePath = specification.find("basePath")?.scalarValue().orEmpty()
      return UrlPathContext.supportingSchemes(schemes, specification.find("host")?.scalarValue(), UrlPath.fromExactString(basePath))
    }
    // The requests of all servers merge into one insertion-ordered set, so the servers keep their
    // order and duplicates collapse.
    return UrlPathContext(servers.flatMapTo(LinkedHashSet()) { url ->
      val scheme = url.substringBefore("://", "").ifEmpty { null }
      val rest = url.substringAfter("://")
      val authority = scheme?.let { rest.substringBefore('/') }
      val path = if (scheme == null) rest else rest.substringAfter('/', "")
      UrlPathContext.supportingSchemes(listOfNotNull(scheme), authority, UrlPath.fromExactString(path)).resolveRequests
    })
  }
}

/** The element that the `#/a/b` [path] names in [file]. */
fun resolveLocalObject(file: PsiFile, vararg path: String): PsiElement? =
  SpecificationTraverserFactory.getTraverserFor(file.fileType)?.findByPath(file, *path)

/** The endpoints of the project's specifications and of the remote ones, for URL references. */
class SwUrlResolverFactory : UrlResolverFactory {
  override fun forProject(project: Project): UrlResolver = object : UrlResolver {
    override fun getVariants(): Iterable<UrlTargetInfo> {
      // The local list is cached under LOCAL_SPECIFICATIONS_KEY and computed by
      // BaseModelElementsCacheProvider; the remote ones are asked for on every call, over the
      // whole project scope.
      val specifications = CachedValuesManager.getManager(project).getCachedValue(project, LOCAL_SPECIFICATIONS_KEY, BaseModelElementsCacheProvider(project, project), false) +
                           RemoteSpecificationModel.getInstance(project).getBaseModelElements(GlobalSearchScope.allScope(project))
      // Each specification's URLs are resolved under that specification's own base context, not
      // under a shared one.
      return specifications.flatMap { specification ->
        val base = SwUrlPathSpecification.baseContext(specification)
        specification.urls.flatMap { url -> targets(base, url) }
      }
    }
  }

  private fun targets(base: UrlPathContext, url: SwUrl): List<UrlTargetInfo> {
    // Keys of the entries that findAndExpand returns for an empty path become methods only if they
    // are in HTTP_METHODS. So get and post give GET and POST, while a key such as parameters is
    // dropped.
    val urlMethods = url.findAndExpand(*arrayOf<String>()).mapNotNull { it.keyName() }.filter { it in HTTP_METHODS }.map { it.uppercase() }.toSet()
    // One target per request that the combined context resolves, such as one per server. They all
    // share the methods and navigate to the URL's element.
    return base.subContext(UrlPath.fromExactString(url.urlString)).resolveRequests.map { request ->
      object : UrlTargetInfo {
        // A null scheme or authority hint gives an empty list.
        override val schemes = listOfNotNull(request.schemeHint)
        override val authorities = listOfNotNull(request.authorityHint)
        override val path = request.path
        override val methods = urlMethods
        override fun resolveToPsiElement() = url.sourcePsi
      }
    }
  }
}
