// Part of the host stand-in: a project is a folder on disk with one module; component state lives in <folder>/.idea.
package standin;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProjectImpl extends ComponentManagerImpl implements Project {
  private static final List<ProjectImpl> OPEN = new CopyOnWriteArrayList<>();
  private final Path dir;
  private final ModuleImpl module;

  public ProjectImpl(Path dir) {
    super("project", ApplicationImpl.INSTANCE);
    this.dir = dir.toAbsolutePath().normalize();
    module = new ModuleImpl(this);
    Disposer.register(this, module);
  }

  /** Opens the folder as a project: it is then among ProjectManager's open projects. */
  public static ProjectImpl open(Path dir) {
    ProjectImpl project = new ProjectImpl(dir);
    OPEN.add(project);
    return project;
  }

  public static Project[] openProjects() { return OPEN.toArray(new Project[0]); }

  public Path getDir() { return dir; }

  public ModuleImpl getModule() { return module; }

  @Override
  public String getName() { return dir.getFileName() == null ? dir.toString() : dir.getFileName().toString(); }

  @Override
  public String getBasePath() { return dir.toString().replace('\\', '/'); }

  @Override
  public String getLocationHash() { return getName() + Integer.toHexString(getBasePath().hashCode()); }

  @Override
  protected void initService(Object service) { StateStore.load(service, dir.resolve(".idea")); }

  /** Writes the state of every persistent service made so far. */
  public void save() {
    for (Object service : services()) StateStore.save(service, dir.resolve(".idea"));
  }

  /** Saves, then disposes the project with its services and module. */
  public void close() {
    save();
    Disposer.dispose(this);
  }

  @Override
  public void dispose() {
    super.dispose();
    OPEN.remove(this);
  }

  @Override
  public String toString() { return "Project " + getBasePath(); }
}
