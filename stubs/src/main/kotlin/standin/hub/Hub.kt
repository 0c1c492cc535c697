// Part of the host stand-in: the SwaggerHub registry stand-in, serving the specs OWNER/NAME/VERSION.yaml of a folder.
package standin.hub

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.nio.file.Path

fun main(args: Array<String>) {
  hub(Path.of(args[0]), args[1].toInt())
}

/** Private specs (`x-private: true`) show only to the token in OWNER/.token; `x-published: false` marks unpublished. */
fun hub(dir: Path, port: Int): HttpServer =
  HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
    createContext("/") { it.use { ex -> answer(ex, dir) } }
    start()
  }

private class Spec(val file: Path) {
  val owner = file.parent.parent.fileName.toString()
  val name = file.parent.fileName.toString()
  val version = file.fileName.toString().substringBeforeLast('.')
  val tree = YAMLMapper().readTree(file.toFile())
  val private = tree.path("x-private").asBoolean()
  val published = tree.path("x-published").asBoolean(true)
  val updated = Files.getLastModifiedTime(file)
  val created = Files.list(file.parent).use { files -> files.map(Files::getLastModifiedTime).min(Comparator.naturalOrder()).get() }
  val description = tree.path("info").path("description").asText()
}

private fun answer(ex: HttpExchange, dir: Path) {
  val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
  val specs = Files.find(dir, 3, { p, a -> a.isRegularFile && p.nameCount - dir.nameCount == 3 && !p.fileName.toString().startsWith(".") })
    .use { it.sorted().toList() }.map(::Spec)
    .filter { !it.private || token != null && token == dir.resolve("${it.owner}/.token").toFile().takeIf { f -> f.exists() }?.readText()?.trim() }
  val path = ex.requestURI.path
  if (path.startsWith("/apis/")) {
    val spec = specs.find { "/apis/${it.owner}/${it.name}/${it.version}" == path } ?: return ex.sendResponseHeaders(404, -1)
    return send(ex, Files.readAllBytes(spec.file))
  }
  if (path != "/specs") return ex.sendResponseHeaders(404, -1)
  val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
    .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
  val query = q["query"].orEmpty()
  val found = specs.filter { s ->
    listOf(s.name, s.description).any { it.contains(query, true) } && q["owner"].let { it == null || it.equals(s.owner, true) } &&
      when (q["state"]) { "PUBLISHED" -> s.published; "UNPUBLISHED" -> !s.published; else -> true } &&
      when (q["visibility"]) { "PUBLIC" -> !s.private; "PRIVATE" -> s.private; else -> true }
  }
  val order: Comparator<Spec> = when (q["sort"]) {
    "NAME" -> compareBy { it.name.lowercase() }
    "UPDATED" -> compareBy { it.updated }
    "CREATED" -> compareBy { it.created }
    else -> compareBy { it.name.contains(query, true) }
  }
  val limit = q["limit"]?.toInt() ?: 10
  val page = found.sortedWith(if (q["order"] == "DESC") order.reversed() else order)
    .drop((q["page"]?.toInt() ?: 0) * limit).take(limit)
  val base = "http://" + ex.requestHeaders.getFirst("Host")
  send(ex, ObjectMapper().writeValueAsBytes(mapOf("totalCount" to found.size, "apis" to page.map {
    mapOf("name" to it.name, "description" to it.description, "properties" to listOf(
      mapOf("type" to "Swagger", "url" to "$base/apis/${it.owner}/${it.name}/${it.version}"),
      mapOf("type" to "X-Version", "value" to it.version)))
  })))
}

private fun send(ex: HttpExchange, bytes: ByteArray) {
  ex.sendResponseHeaders(200, bytes.size.toLong())
  ex.responseBody.write(bytes)
}
