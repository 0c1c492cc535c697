/*
 * Tests how remote specification URLs are fetched into local copies and reused. A local HttpServer
 * serves the paths in bodies and answers 404 for anything else. It records each request's
 * Authorization header in auth, so a test can see which host received the hub token. The first
 * test drives the project model's reload and reference resolution; the second calls the download
 * manager directly to check naming, forced refresh and cleanup of old copies.
 */
package com.intellij.swagger

import com.intellij.ide.passwordSafe.PasswordSafe
import com.intellij.swagger.core.SwDownloadManager
import com.intellij.swagger.core.SwDownloadableFileType.REMOTE_SPECIFICATION
import com.intellij.swagger.core.hub.SwaggerHubManager
import com.intellij.swagger.core.model.remote.RemoteSpecificationModel
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import standin.Tasks
import java.io.File
import java.net.InetSocketAddress

class RemoteSpecificationsTest {
  /**
   * Mutable so that a test can change a body and then check whether a later download fetches it
   * again.
   */
  private val bodies = mutableMapOf("/one.yaml" to "openapi: 3.0.1\npaths:\n  /pets: {}\n", "/api" to "{}", "/apis/acme/pets/1.0.0" to "{}")
  /**
   * Keyed by request path; a null value means that request came without an Authorization header.
   */
  private val auth = mutableMapOf<String, String?>()
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    createContext("/") { x ->
      auth[x.requestURI.path] = x.requestHeaders.getFirst("Authorization")
      val body = bodies[x.requestURI.path]?.toByteArray()
      x.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
      // A length of -1 tells the JDK server that no body follows, which is used for the 404 case.
      x.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
      x.responseBody.use { if (body != null) it.write(body) }
    }
    start()
  }
  private val port = server.address.port

  @Test
  fun `remote specifications are downloaded on reload, offered to URL references, and only the hub host gets the token`() {
    PasswordSafe.instance.setPassword(SwaggerHubManager.PASSWORD_SAFE_ATTRIBUTES, "t0k")
    val urls = listOf("127.0.0.1:$port/one.yaml", "localhost:$port/api", "localhost:$port/missing.yaml")
      .joinToString("") { "<UrlInfo><option name=\"urlString\" value=\"http://$it\"/></UrlInfo>" }
    val fixture = HostFixture("local.yaml" to bodies["/one.yaml"]!!, ".idea/swagger-settings.xml" to
      "<project><component name=\"SwaggerSettings\"><option name=\"remoteSpecificationUrls\">$urls</option><option name=\"localHubAddress\" value=\"127.0.0.1\"/></component></project>")
    RemoteSpecificationModel.getInstance(fixture.project).updateCachedRemoteSpecifications(true)
    Tasks.waitForAll()
    // Position 3:4 falls on the pets key of the local file, and its reference resolves into the
    // downloaded copy under a remoteSpec folder.
    assertTrue(fixture.play("refs", "local.yaml", "3:4").matches(Regex("\"pets\" -> .*/remoteSpec/\\w+/one.yaml:3:3 .*")))
    // Only the request to the hub host carries the bearer token; both localhost requests,
    // including the one answered 404, carry none.
    assertEquals(mapOf("/one.yaml" to "Bearer t0k", "/api" to null, "/missing.yaml" to null), auth)
    server.stop(0)
  }

  @Test
  fun `download rules`() {
    // force chooses whether an existing copy is fetched again; the call is asserted to return a
    // file.
    val download = { path: String, force: Boolean -> SwDownloadManager.downloadFile("http://localhost:$port$path", REMOTE_SPECIFICATION, null, force)!! }
    val api = download("/api", true)
    assertEquals("one.yaml", download("/one.yaml", false).name)
    // A last segment of 1.0.0 is saved as 1.0.0.json, and the /api download above is named
    // api.json.
    assertEquals("1.0.0.json", download("/apis/acme/pets/1.0.0", false).name)
    bodies["/api"] = "[]"
    // Without force the cached {} comes back, though the server now answers [].
    assertEquals("{}", String(download("/api", false).contentsToByteArray()))
    assertEquals("[]", String(download("/api", true).contentsToByteArray()))
    // Every download outside the given set is deleted, so only api.json is left below the folder
    // two levels up.
    SwDownloadManager.deleteOutdatedDownloads(setOf(File(api.path)), REMOTE_SPECIFICATION)
    assertEquals(listOf("api.json"), File(api.path).parentFile.parentFile.walk().filter { it.isFile }.map { it.name }.toList())
    server.stop(0)
  }
}
