// Stand-in of the IDE's LookupElement.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertionContext;
import java.util.Set;

public abstract class LookupElement {
  public abstract String getLookupString();

  public Set<String> getAllLookupStrings() { return Set.of(getLookupString()); }

  public void handleInsert(InsertionContext context) {}
}
