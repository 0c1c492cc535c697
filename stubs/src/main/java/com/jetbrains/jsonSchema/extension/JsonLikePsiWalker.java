// Stand-in of the IDE's JsonLikePsiWalker: maps an element of a YAML or JSON file to its position (the property names
// and array indices from its document's top-level value).
package com.jetbrains.jsonSchema.extension;

import com.intellij.json.psi.*;
import com.intellij.psi.*;
import com.jetbrains.jsonSchema.impl.*;
import org.jetbrains.yaml.psi.*;

public final class JsonLikePsiWalker {
  private static final JsonLikePsiWalker INSTANCE = new JsonLikePsiWalker();

  private JsonLikePsiWalker() {}

  public static JsonLikePsiWalker getWalker(PsiElement element, JsonSchemaObject schema) {
    PsiFile file = element.getContainingFile();
    return file instanceof YAMLFile || file instanceof JsonFile ? INSTANCE : null;
  }

  /** The nearest value or key-value (property) at or above the element. */
  public PsiElement findElementToCheck(PsiElement element) {
    for (PsiElement e = element; e != null && !(e instanceof PsiFile); e = e.getParent()) {
      if (e instanceof YAMLValue || e instanceof YAMLKeyValue || e instanceof JsonValue || e instanceof JsonProperty) return e;
    }
    return null;
  }

  /** A key-value (property) stands for its value; without forceLastTransition, its own name is left out. */
  public JsonPointerPosition findPosition(PsiElement element, boolean forceLastTransition) {
    JsonPointerPosition position = new JsonPointerPosition();
    PsiElement e = element;
    if (e instanceof YAMLFile file) e = file.getDocuments().isEmpty() ? null : file.getDocuments().get(0).getTopLevelValue();
    if (e instanceof JsonFile file) e = file.getTopLevelValue();
    for (; e != null && !(e instanceof PsiFile) && !(e instanceof YAMLDocument); e = e.getParent()) {
      PsiElement parent = e.getParent();
      boolean named = forceLastTransition || e != element;
      if (e instanceof YAMLKeyValue keyValue && named) position.addPrecedingStep(keyValue.getKeyText(), keyValue.getValue());
      if (e instanceof JsonProperty property && named) position.addPrecedingStep(property.getName(), property.getValue());
      if (e instanceof YAMLSequenceItem item) position.addPrecedingStep(((YAMLSequence)parent).getItems().indexOf(item), item.getValue());
      if (e instanceof JsonValue value && parent instanceof JsonArray array) position.addPrecedingStep(array.getValueList().indexOf(value), value);
      if (parent instanceof YAMLDocument || parent instanceof JsonFile) position.setRoot(e);
    }
    return position;
  }
}
