// Part of the host stand-in: the SwaggerHub registry stand-in, serving the specs OWNER/NAME/VERSION.yaml of a folder.
package standin.hub

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper
import com.sun.net.httpserver.*
import java.io.File
import java.net.*
import java.nio.file.*

fun main(args: Array<String>) {
  hub(Path.of(args[0]), args[1].toInt())
}

/**
 * Listens only on the loopback address at the given port and answers every path through one
 * handler, unlike the public SwaggerHub service.
 */
fun hub(dir: Path, port: Int): HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
  createContext("/") { it.use { ex -> answer(ex, dir.toFile()) } }
  start()
}

private val YAML = YAMLMapper()

private class Spec(val file: File) {
  val owner = file.parentFile.parentFile.name
  val name = file.parentFile.name
  val version = file.nameWithoutExtension
  val tree = YAML.readTree(file)
  val private = tree.path("x-private").asBoolean()
  val published = tree.path("x-published").asBoolean(true)
  val created = file.parentFile.listFiles()!!.minOf { it.lastModified() }
  val path = "/apis/$owner/$name/$version"
  val description = tree.path("info").path("description").asText()
}

private fun answer(ex: HttpExchange, dir: File) {
  val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
  val specs = dir.walk().filter { it.isFile && it.toRelativeString(dir).count { c -> c == '/' } == 2 && !it.name.startsWith(".") }
    .sorted().map(::Spec).filter { !it.private || token == File(dir, "${it.owner}/.token").takeIf(File::exists)?.readText()?.trim() }
  val path = ex.requestURI.path
  if (path != "/specs") return specs.find { it.path == path }?.let {
    ex.responseHeaders.add("Content-Type", "application/yaml")
    send(ex, it.file.readBytes())
  } ?: ex.sendResponseHeaders(404, -1)
  val q = ex.requestURI.rawQuery.orEmpty().split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
  val query = q["query"].orEmpty()
  val found = specs.filter { s ->
    (s.name.contains(query, true) || s.description.contains(query, true)) &&
      q["owner"].let { it == null || it.equals(s.owner, true) } &&
      when (q["state"]) { "PUBLISHED" -> s.published; "UNPUBLISHED" -> !s.published; else -> true } &&
      when (q["visibility"]) { "PUBLIC" -> !s.private; "PRIVATE" -> s.private; else -> true }
  }.toList()
  val order = when (q["sort"]) {
    "NAME" -> compareBy<Spec> { it.name.lowercase() }
    "UPDATED" -> compareBy { it.file.lastModified() }
    "CREATED" -> compareBy { it.created }
    else -> compareBy { it.name.contains(query, true) }
  }
  val limit = q["limit"]?.toInt() ?: 10
  val page = found.sortedWith(if (q["order"] == "DESC") order.reversed() else order).drop((q["page"]?.toInt() ?: 0) * limit).take(limit)
  // Spec links are built as plain http from the request's Host header, whereas the public
  // SwaggerHub API is served over https.
  val base = "http://" + ex.requestHeaders.getFirst("Host")
  send(ex, ObjectMapper().writeValueAsBytes(mapOf("totalCount" to found.size, "apis" to page.map {
    mapOf("name" to it.name, "description" to it.description, "properties" to listOf(
      mapOf("type" to "Swagger", "url" to base + it.path), mapOf("type" to "X-Version", "value" to it.version)))
  })))
}

private fun send(ex: HttpExchange, bytes: ByteArray) {
  ex.sendResponseHeaders(200, bytes.size.toLong())
  ex.responseBody.write(bytes)
}
