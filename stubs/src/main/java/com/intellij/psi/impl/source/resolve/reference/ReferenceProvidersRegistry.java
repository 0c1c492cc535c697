// Stand-in of the IDE's ReferenceProvidersRegistry: the references that the registered psi.referenceContributor
// extensions give for an element of their language.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.util.ProcessingContext;
import standin.Extensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReferenceProvidersRegistry {
  private record Entry(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider) {}

  private static final Map<Extensions.Bean, List<Entry>> ourEntries = new ConcurrentHashMap<>();

  private ReferenceProvidersRegistry() {}

  public static PsiReference[] getReferencesFromProviders(PsiElement element) {
    List<PsiReference> references = new ArrayList<>();
    for (Extensions.Bean bean : Extensions.beans("com.intellij.psi.referenceContributor")) {
      String language = bean.get("language");
      if (language != null && !language.equals("any") && !language.equalsIgnoreCase(element.getLanguage().getID())) continue;
      for (Entry entry : ourEntries.computeIfAbsent(bean, ReferenceProvidersRegistry::register)) {
        ProcessingContext context = new ProcessingContext();
        if (entry.pattern.accepts(element, context)) Collections.addAll(references, entry.provider.getReferencesByElement(element, context));
      }
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }

  private static List<Entry> register(Extensions.Bean bean) {
    List<Entry> entries = new ArrayList<>();
    ((PsiReferenceContributor)bean.instance()).registerReferenceProviders(new PsiReferenceRegistrar() {
      @Override
      public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) {
        entries.add(new Entry(pattern, provider));
      }
    });
    return entries;
  }
}
