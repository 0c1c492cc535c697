// Stand-in of the IDE's AnActionEvent.
package com.intellij.openapi.actionSystem;
import com.intellij.openapi.project.Project;
import java.awt.event.InputEvent;
public class AnActionEvent {
  private final DataContext myDataContext;
  private final String myPlace;
  private final Presentation myPresentation;
  private AnActionEvent(DataContext dataContext, String place, Presentation presentation) {
    myDataContext = dataContext;
    myPlace = place;
    myPresentation = presentation;
  }
  public static AnActionEvent createFromAnAction(AnAction action, InputEvent event, String place, DataContext dataContext) {
    return new AnActionEvent(dataContext, place, action.getTemplatePresentation().clone());
  }
  public Presentation getPresentation() { return myPresentation; }
  public Project getProject() { return getData(CommonDataKeys.PROJECT); }
  public <T> T getData(DataKey<T> key) { return myDataContext.getData(key); }
  public DataContext getDataContext() { return myDataContext; }
  public String getPlace() { return myPlace; }
}
