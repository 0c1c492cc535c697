// Stand-in of the IDE's ReferenceProvidersRegistry: the references that the registered psi.referenceContributor
// extensions give for an element of their language.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.lang.Language;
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
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReferenceProvidersRegistry {
  private record Entry(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) {}

  private static final Map<Extensions.Bean, List<Entry>> ourEntries = new ConcurrentHashMap<>();

  private ReferenceProvidersRegistry() {}

  public static PsiReference[] getReferencesFromProviders(PsiElement element) {
    Language language = element.getLanguage();
    List<Entry> entries = new ArrayList<>();
    for (Extensions.Bean bean : Extensions.beans("com.intellij.psi.referenceContributor")) {
      String id = bean.get("language");
      if (id == null || id.equals("any") || language != null && id.equalsIgnoreCase(language.getID())) {
        entries.addAll(ourEntries.computeIfAbsent(bean, ReferenceProvidersRegistry::register));
      }
    }
    entries.sort(Comparator.comparingDouble(e -> -e.priority));
    List<PsiReference> references = new ArrayList<>();
    for (Entry entry : entries) {
      ProcessingContext context = new ProcessingContext();
      if (entry.pattern.accepts(element, context)) Collections.addAll(references, entry.provider.getReferencesByElement(element, context));
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }

  private static List<Entry> register(Extensions.Bean bean) {
    List<Entry> entries = new ArrayList<>();
    ((PsiReferenceContributor)bean.instance()).registerReferenceProviders(new PsiReferenceRegistrar() {
      @Override
      public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) {
        entries.add(new Entry(pattern, provider, priority));
      }
    });
    return entries;
  }
}
