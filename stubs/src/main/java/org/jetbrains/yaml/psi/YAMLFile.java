// Stand-in of the YAML plug-in's YAMLFile: a file parsed from its document by SnakeYAML (see standin.psi.YamlBuilder).
package org.jetbrains.yaml.psi;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;
import org.jetbrains.yaml.YAMLFileType;
import standin.psi.*;

import java.util.List;

public class YAMLFile extends FileNode {
  public YAMLFile(VirtualFile file, PsiManager manager) { super(file, manager, YAMLFileType.INSTANCE); }

  @Override
  protected void build() { YamlBuilder.build(this, getText()); }

  public List<YAMLDocument> getDocuments() { return kids(YAMLDocument.class); }
}
