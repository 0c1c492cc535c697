// Stand-in of the IDE's PsiModificationTracker: counts the (re)parses of the project's files.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import standin.psi.PsiManagerImpl;

public interface PsiModificationTracker extends ModificationTracker {
  static PsiModificationTracker getInstance(Project project) { return PsiManagerImpl.MODIFICATIONS::get; }
}
