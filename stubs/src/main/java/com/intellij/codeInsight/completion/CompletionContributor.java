// Stand-in of the IDE's CompletionContributor (extension point com.intellij.completion.contributor).
package com.intellij.codeInsight.completion;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

public abstract class CompletionContributor {
  private record Extension(CompletionType type, ElementPattern<? extends PsiElement> place, CompletionProvider<CompletionParameters> provider) {}

  private final List<Extension> myExtensions = new ArrayList<>();

  /** A null type stands for every type. */
  public void extend(CompletionType type, ElementPattern<? extends PsiElement> place, CompletionProvider<CompletionParameters> provider) {
    myExtensions.add(new Extension(type, place, provider));
  }

  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
    for (Extension e : myExtensions) {
      ProcessingContext context = new ProcessingContext();
      if ((e.type == null || e.type == parameters.getCompletionType()) && e.place.accepts(parameters.getPosition(), context)) {
        e.provider.addCompletions(parameters, context, result);
      }
    }
  }
}
