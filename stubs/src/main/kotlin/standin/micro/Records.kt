// Part of the host stand-in: what it records for the microservices parts.
package standin.micro

import com.intellij.openapi.util.Key
import com.intellij.psi.PsiFile
import java.util.concurrent.CopyOnWriteArrayList

/** The usage-statistics events logged, as "group.event", in order. */
object Fus {
  @JvmField
  val logged: MutableList<String> = CopyOnWriteArrayList()
}

/** Marks a file as the injected body of an HTTP request (its request line) in the HTTP client. */
object HttpBodies {
  @JvmField
  val REQUEST: Key<String> = Key.create("standin.http.request.of.body")

  @JvmStatic
  fun markInjectedBody(file: PsiFile, requestLine: String?) = file.putUserData(REQUEST, requestLine)
}
