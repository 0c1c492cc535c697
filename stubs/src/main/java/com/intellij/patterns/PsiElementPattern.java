// Stand-in of the IDE's PsiElementPattern: a PSI class plus conditions on the element, its ancestors and its file.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

public class PsiElementPattern<T extends PsiElement, Self extends PsiElementPattern<T, Self>> implements ElementPattern<T> {
  private final Class<T> myClass;
  private final List<BiPredicate<T, ProcessingContext>> myConditions;

  protected PsiElementPattern(Class<T> aClass, List<BiPredicate<T, ProcessingContext>> conditions) {
    myClass = aClass;
    myConditions = conditions;
  }

  @Override
  public boolean accepts(Object o) { return accepts(o, new ProcessingContext()); }

  @Override
  public boolean accepts(Object o, ProcessingContext context) {
    if (!myClass.isInstance(o)) return false;
    for (BiPredicate<T, ProcessingContext> condition : myConditions) {
      if (!condition.test(myClass.cast(o), context)) return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  private Self and(BiPredicate<T, ProcessingContext> condition) {
    List<BiPredicate<T, ProcessingContext>> conditions = new ArrayList<>(myConditions);
    conditions.add(condition);
    return (Self)new Capture<>(myClass, conditions);
  }

  public Self with(PatternCondition<? super T> condition) { return and(condition::accepts); }

  public Self withParent(Class<? extends PsiElement> aClass) { return withSuperParent(1, aClass); }

  public Self withParent(ElementPattern<? extends PsiElement> pattern) { return withSuperParent(1, pattern); }

  public Self withSuperParent(int level, Class<? extends PsiElement> aClass) {
    return withSuperParent(level, PlatformPatterns.psiElement(aClass));
  }

  public Self withSuperParent(int level, ElementPattern<? extends PsiElement> pattern) {
    return and((element, context) -> {
      PsiElement parent = element;
      for (int i = 0; i < level && parent != null; i++) parent = parent.getParent();
      return parent != null && pattern.accepts(parent, context);
    });
  }

  public Self inFile(ElementPattern<? extends PsiFile> pattern) { return and((e, context) -> pattern.accepts(e.getContainingFile(), context)); }

  public static class Capture<T extends PsiElement> extends PsiElementPattern<T, Capture<T>> {
    protected Capture(Class<T> aClass, List<BiPredicate<T, ProcessingContext>> conditions) { super(aClass, conditions); }
  }
}
