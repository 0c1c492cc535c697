// Part of the host stand-in: marks a file as the injected body of an HTTP request (its request line) in the HTTP client.
package standin.micro

import com.intellij.openapi.util.Key

object HttpBodies {
  val REQUEST: Key<String> = Key.create("standin.http.request.of.body")
}
