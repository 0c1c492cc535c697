// Part of the host stand-in: "Run" from a PSI element through the registered run configuration producers.
package standin

import com.intellij.execution.Executor
import com.intellij.execution.actions.*
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import java.util.concurrent.*

object Runs {
  private val configurations = ConcurrentHashMap<Project, MutableList<RunConfiguration>>()

  /** Runs the configuration of the context (reused or made) to its end; the exit code, or null when none fits. */
  fun run(project: Project, element: PsiElement, show: (RunConfiguration) -> Unit = {}): Int? {
    val context = ConfigurationContext(element)
    val known = configurations.getOrPut(project) { CopyOnWriteArrayList() }
    for (producer in Extensions.instances<LazyRunConfigurationProducer<RunConfiguration>>("com.intellij.runConfigurationProducer")) {
      val configuration = known.firstOrNull { it.factory === producer.getConfigurationFactory() && producer.isConfigurationFromContext(it, context) }
                          ?: producer.createConfigurationFromContext(context)?.also { known.add(it) }
                          ?: continue
      show(configuration)
      val executor = object : Executor() {}
      val handler = configuration.getState(executor, ExecutionEnvironment())?.execute(executor) ?: return null
      handler.waitFor()
      return handler.exitCode
    }
    return null
  }
}
