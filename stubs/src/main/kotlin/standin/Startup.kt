// Part of the host stand-in: runs the com.intellij.postStartupActivity extensions of an opened project, in order.
package standin

import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.runBlocking

object Startup {
  @JvmStatic
  fun run(project: Project) {
    for (bean in Extensions.beans("com.intellij.postStartupActivity")) {
      val activity = try {
        bean.instance()
      }
      catch (e: RuntimeException) {
        if (generateSequence<Throwable>(e) { it.cause }.any { it is ExtensionNotApplicableException }) continue
        throw e
      }
      if (activity is ProjectActivity) runBlocking { activity.execute(project) }
    }
  }
}
