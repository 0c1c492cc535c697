// Stand-in of the IDE's ActionManager: the actions plugin.xml registers.
package com.intellij.openapi.actionSystem;
import standin.Extensions;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
public class ActionManager {
  private static final ActionManager ourInstance = new ActionManager();
  private final Map<String, AnAction> myActions = new ConcurrentHashMap<>();
  public static ActionManager getInstance() { return ourInstance; }
  public AnAction getAction(String id) {
    AnAction action = myActions.get(id);
    if (action != null) return action;
    for (Extensions.Bean bean : Extensions.beans("action")) {
      if (!id.equals(bean.get("id"))) continue;
      action = (AnAction)Extensions.newInstance(bean.get("class"));
      Presentation p = action.getTemplatePresentation();
      if (bean.get("text") != null) p.setText(bean.get("text"));
      if (bean.get("description") != null) p.setDescription(bean.get("description"));
      AnAction old = myActions.putIfAbsent(id, action);
      return old != null ? old : action;
    }
    return null;
  }
}
