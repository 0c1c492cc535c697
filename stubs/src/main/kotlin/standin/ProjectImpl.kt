// Part of the host stand-in: a project is a folder on disk with one module; component state lives in <folder>/.idea.
package standin

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class ProjectImpl(dir: Path) : ComponentManagerImpl("project", ApplicationImpl), Project {
  val dir: Path = dir.toAbsolutePath().normalize()
  val module = ModuleImpl(this)

  init {
    Disposer.register(this, module)
  }

  override fun getName() = (dir.fileName ?: dir).toString()

  override fun getBasePath() = dir.toString().replace('\\', '/')

  override fun getLocationHash() = getName() + Integer.toHexString(getBasePath().hashCode())

  override fun initService(service: Any) = StateStore.load(service, dir.resolve(".idea"))

  /** Writes the state of every persistent service made so far. */
  fun save() = services().forEach { StateStore.save(it, dir.resolve(".idea")) }

  /** Saves, then disposes the project with its services and module. */
  fun close() {
    save()
    Disposer.dispose(this)
  }

  override fun dispose() {
    super.dispose()
    OPEN.remove(this)
  }

  override fun toString() = "Project ${getBasePath()}"

  companion object {
    private val OPEN = CopyOnWriteArrayList<ProjectImpl>()

    /** Opens the folder as a project: it is then among ProjectManager's open projects. */
    @JvmStatic fun open(dir: Path) = ProjectImpl(dir).also { OPEN += it }

    @JvmStatic fun openProjects(): Array<Project> = OPEN.toTypedArray()
  }
}

/** The one module of a project; its content root is the project folder. */
class ModuleImpl internal constructor(private val project: ProjectImpl) : ComponentManagerImpl("module", project), com.intellij.openapi.module.Module {
  val contentRoot: Path get() = project.dir

  override fun getName() = project.getName()

  override fun getProject(): Project = project

  override fun toString() = "Module ${getName()}"
}
