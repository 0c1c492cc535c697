// Stand-in of the IDE's Url/Urls, PathUtil, SystemProperties, ArrayUtil, ProcessingContext and Processor.
package com.intellij.util

import com.intellij.openapi.util.Key
import java.net.URLEncoder

interface Url {
  val scheme: String?
  val authority: String?
  val path: String
  val parameters: String?

  fun toExternalForm(): String

  fun addParameters(parameters: Map<String, String>): Url
}

object Urls {
  private val URL = Regex("([^:/?#]+):(//([^/?#]*))?([^?#]*)(.*)", RegexOption.DOT_MATCHES_ALL)

  /** Null for text without a scheme, unless asLocalIfNoScheme: then a "file" URL of that path. */
  fun parse(url: String, asLocalIfNoScheme: Boolean): Url? {
    URL.matchEntire(url.trim())?.groupValues?.let { return UrlImpl(it[1], it[3].takeIf { _ -> it[2].isNotEmpty() }, it[4], it[5].ifEmpty { null }) }
    return if (asLocalIfNoScheme && url.isNotBlank()) UrlImpl("file", "", url.trim().replace('\\', '/'), null) else null
  }

  fun parseEncoded(url: String) = parse(url, false)

  fun newHttpUrl(authority: String, path: String?, parameters: String? = null): Url = UrlImpl("http", authority, path.orEmpty(), parameters)

  private data class UrlImpl(override val scheme: String, override val authority: String?, override val path: String, override val parameters: String?) : Url {
    override fun toExternalForm() = "$scheme:" + (authority?.let { "//$it" } ?: "") + path + parameters.orEmpty()

    override fun addParameters(parameters: Map<String, String>): Url {
      if (parameters.isEmpty()) return this
      val query = parameters.entries.joinToString("&") { encode(it.key) + "=" + encode(it.value) }
      return copy(parameters = if (this.parameters.isNullOrEmpty()) "?$query" else "${this.parameters}&$query")
    }

    override fun toString() = toExternalForm()

    private fun encode(s: String) = URLEncoder.encode(s, Charsets.UTF_8).replace("+", "%20")
  }
}

object PathUtil {
  fun getFileName(path: String) = toSystemIndependentName(path).trimEnd('/').substringAfterLast('/')

  fun toSystemIndependentName(path: String) = path.replace('\\', '/')
}

object SystemProperties {
  fun getUserHome(): String = System.getProperty("user.home")
}

object ArrayUtil {
  val EMPTY_OBJECT_ARRAY = arrayOf<Any>()
}

/** Values shared by the pattern conditions and the provider of one match. */
class ProcessingContext {
  private val map = HashMap<Key<*>, Any?>()

  @Suppress("UNCHECKED_CAST")
  fun <T> get(key: Key<T>) = map[key] as T?

  fun <T> put(key: Key<T>, value: T) = map.put(key, value)
}

fun interface Processor<T> {
  fun process(t: T): Boolean
}
