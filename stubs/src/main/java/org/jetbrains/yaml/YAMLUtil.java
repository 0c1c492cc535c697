// Stand-in of the YAML plug-in's YAMLUtil.
package org.jetbrains.yaml;

import com.intellij.psi.PsiElement;
import org.jetbrains.yaml.psi.*;

import java.util.*;

public final class YAMLUtil {
  private YAMLUtil() {}

  /** The keys from the document down to the element; an item index follows its sequence's key, as in "items[0]". */
  public static List<String> getConfigFullNameParts(YAMLPsiElement element) {
    LinkedList<String> parts = new LinkedList<>();
    String suffix = "";
    for (PsiElement e = element; e != null && !(e instanceof YAMLDocument); e = e.getParent()) {
      if (e instanceof YAMLKeyValue keyValue) {
        parts.addFirst(keyValue.getKeyText() + suffix);
        suffix = "";
      }
      else if (e instanceof YAMLSequenceItem item) {
        suffix = "[" + ((YAMLSequence)item.getParent()).getItems().indexOf(item) + "]" + suffix;
      }
    }
    if (!suffix.isEmpty()) parts.addFirst(suffix);
    return parts;
  }
}
