// Stand-in of the IDE's ConfigurationContext: the PSI element a run starts from.
package com.intellij.execution.actions;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class ConfigurationContext {
  private final PsiElement myLocation;

  public ConfigurationContext(PsiElement location) { myLocation = location; }

  public PsiElement getPsiLocation() { return myLocation; }

  public Project getProject() { return myLocation.getProject(); }

  public Module getModule() { return ModuleUtilCore.findModuleForFile(myLocation.getContainingFile()); }
}
