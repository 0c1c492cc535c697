/*
 * Tests the preview endpoints that the IDE's built-in server exposes under the plugin prefix.
 * These cover the rendered page, the specification that page loads, bundled library files, and a
 * proxy that forwards to the URL named in a request header. Most tests first open a specification
 * through the fixture, so the handler has something to serve. The helper get returns status and
 * body together, so successes and error pages are checked the same way. The proxy test sets a
 * process-wide system property and always clears it in finally.
 */
package com.intellij.swagger

import com.intellij.swagger.core.ui.rest.SwUrlParser
import com.intellij.swagger.core.ui.rest.builtInServerUrl
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL

class PreviewTest {
  /**
   * api.yaml points at pet.yaml by a relative path, and the first test expects the served
   * specification to have that definition inlined.
   */
  private val fixture = HostFixture(
    "api.yaml" to "openapi: 3.0.1\npaths: {}\ncomponents:\n  schemas:\n    A:\n      \$ref: 'pet.yaml#/Pet'",
    "pet.yaml" to "Pet:\n  type: object",
  )
  /**
   * A getter, so the built-in server URL is read at each use rather than once when the class is
   * built.
   */
  private val base get() = builtInServerUrl() + "/__ij-openapi-plugin/"

  /**
   * Opens a new connection on each call. When header is given, it becomes the target URL the proxy
   * forwards to. HttpURLConnection gives bodies of status 400 and above through errorStream, and a
   * null stream yields an empty string.
   */
  private fun get(url: String, header: String? = null) = (URL(url).openConnection() as HttpURLConnection).run {
    header?.let { setRequestProperty("__ij-openapi-plugin-original-url", it) }
    responseCode to String((if (responseCode < 400) inputStream else errorStream)?.readBytes() ?: byteArrayOf())
  }

  @Test
  fun `an opened spec is previewed from the built-in server, with its external definitions inlined`() {
    // play prints a line holding "preview: " followed by the page URL, so everything after that
    // marker is the address.
    val url = fixture.play("open", "api.yaml").substringAfter("preview: ")
    val (status, page) = get(url)
    assertTrue(status == 200 && page.contains("swagger-ui-bundle.js"), page)
    // The page and the specification take the same query string, so swapping the route fetches the
    // spec the page would load.
    val spec = get(url.replace("/html?", "/specification?")).second
    // The relative ref is rewritten to a local components path, and the Pet body itself appears as
    // a key.
    assertTrue(spec.contains("\"#/components/schemas/Pet\"") && spec.contains("\"Pet\" : {"), spec)
  }

  @Test
  fun `the handler serves allowed library files only, and answers a failure with an error page or text`() {
    fixture.play("open", "api.yaml")
    // Library files are addressed either by a path query parameter or by a path suffix after
    // libraryResource, and both forms are expected to answer 200.
    assertEquals(200, get(base + "libraryResource?previewType=swagger-ui&path=swagger-ui.css").first)
    assertEquals(200, get(base + "libraryResource/redoc/redoc.standalone.js?previewType=redoc").first)
    // A path that climbs out of the library folder answers 403 instead of serving the file.
    assertEquals(403, get(base + "libraryResource?previewType=swagger-ui&path=../index.html").first)
    // The key is shaped as a UUID but belongs to no open specification, so the 404 comes from the
    // lookup and carries a plain-text message naming the key.
    val key = "00000000-0000-0000-0000-000000000001"
    assertEquals(404 to "Specification $key was not found", get(base + "specification?previewType=redoc&specificationKey=$key"))
    // A malformed key on the html route answers 404 with an HTML page rather than plain text.
    val page = get(base + "html?specificationKey=x&previewType=redoc")
    assertTrue(page.first == 404 && page.second.contains("<html") && page.second.contains("Unknown path"), page.second)
  }

  @Test
  fun `the URL parser reads the kind, the resource path and a well-formed key, of the built-in server's URLs only`() {
    val parser = SwUrlParser(base + "customResource/a/b.svg?previewType=redoc&specificationKey=bad")
    assertEquals("customResource", parser.recognizeResourceKind())
    assertEquals("a/b.svg", parser.recognizeResourcePath())
    assertNull(parser.recognizeSpecificationId())
    assertEquals("x.js", SwUrlParser(base + "libraryResource?path=x.js").recognizeResourcePath())
    assertTrue(parser.isRequestToBundledWebServer() && !SwUrlParser("http://localhost:1/__ij-openapi-plugin/").isRequestToBundledWebServer())
  }

  @Test
  fun `the proxy passes status and body back, a large chunked body whole, and answers a refused connection with 502`() {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // Every path answers a two-byte body with 200 only for /ok and 409 otherwise, so the test can
    // tell whether the proxy passes the upstream status through.
    server.createContext("/") { it.sendResponseHeaders(if (it.requestURI.path == "/ok") 200 else 409, 2); it.responseBody.use { o -> o.write("hi".toByteArray()) } }
    // A length of 0 makes the JDK server send a chunked body, here 1 shl 24 = 16,777,216 bytes.
    server.createContext("/big") { it.sendResponseHeaders(200, 0); it.responseBody.use { o -> o.write(ByteArray(1 shl 24)) } }
    server.start()
    val target = "http://127.0.0.1:${server.address.port}/"
    val proxy = builtInServerUrl() + "/__ij-openapi-plugin-preview-cors"
    try {
      // Before the property is set, the proxy route is not served and answers 404.
      assertEquals(404, get(proxy, target + "ok").first)
      System.setProperty("openapi.preview.proxy.enable", "true")
      assertEquals(200 to "hi", get(proxy, target + "ok"))
      // The response is opened here but its body is read only after the pause below.
      val big = (URL(proxy).openConnection() as HttpURLConnection).apply { setRequestProperty("__ij-openapi-plugin-original-url", target + "big") }
      assertEquals(200, big.responseCode)
      Thread.sleep(500) // a slow reader: the body outgrows what the channel takes at once
      assertEquals(1 shl 24, big.inputStream.readBytes().size)
      assertEquals(409, get(proxy, target + "no").first)
      // With the upstream stopped the next forward cannot connect, and the proxy answers 502.
      server.stop(0)
      assertEquals(502, get(proxy, target + "ok").first)
    }
    finally {
      // Cleared in finally so an early failure still leaves the proxy disabled for later tests;
      // stopping the server here releases its port on that path too.
      System.clearProperty("openapi.preview.proxy.enable")
      server.stop(0)
    }
  }
}
