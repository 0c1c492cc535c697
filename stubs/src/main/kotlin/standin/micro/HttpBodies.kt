// Part of the host stand-in: marks a file as the injected body of an HTTP request in the HTTP client.
package standin.micro

import com.intellij.openapi.util.Key
import com.intellij.psi.PsiFile

object HttpBodies {
  @JvmField
  val REQUEST: Key<String> = Key.create("standin.http.request.of.body")

  @JvmStatic
  fun markInjectedBody(file: PsiFile, requestLine: String?) = file.putUserData(REQUEST, requestLine)
}
