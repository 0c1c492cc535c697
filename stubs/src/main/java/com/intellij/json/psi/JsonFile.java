// Stand-in of the IDE's JsonFile: a file parsed from its document (see standin.psi.JsonBuilder).
package com.intellij.json.psi;

import com.intellij.json.JsonFileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;
import standin.psi.*;

public class JsonFile extends FileNode {
  public JsonFile(VirtualFile file, PsiManager manager) { super(file, manager, JsonFileType.INSTANCE); }

  @Override
  protected void build() { JsonBuilder.build(this, getText()); }

  public JsonValue getTopLevelValue() { return kids.isEmpty() ? null : (JsonValue)kids.get(0); }
}
