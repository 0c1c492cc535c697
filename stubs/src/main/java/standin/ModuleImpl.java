// Part of the host stand-in: the one module of a project; its content root is the project folder.
package standin;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.nio.file.Path;

public final class ModuleImpl extends ComponentManagerImpl implements Module {
  private final ProjectImpl project;

  ModuleImpl(ProjectImpl project) {
    super("module", project);
    this.project = project;
  }

  @Override
  public String getName() { return project.getName(); }

  @Override
  public Project getProject() { return project; }

  public Path getContentRoot() { return project.getDir(); }

  @Override
  public String toString() { return "Module " + getName(); }
}
