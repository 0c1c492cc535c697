// Stand-in of the IDE's Task: work run with an indicator off the EDT, whose result callbacks run on the EDT.
package com.intellij.openapi.progress;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import standin.Tasks;

public abstract class Task {
  protected final Project myProject;
  protected String myTitle;

  protected Task(Project project, String title) {
    myProject = project;
    myTitle = title;
  }

  public abstract void run(ProgressIndicator indicator);

  public void onSuccess() {}

  public void onCancel() {}

  public void onThrowable(Throwable error) { Logger.getInstance(Task.class).error(myTitle, error); }

  public final Project getProject() { return myProject; }

  public final String getTitle() { return myTitle; }

  public void queue() { ProgressManager.getInstance().run(this); }

  /** Runs on this thread, then posts the callback that fits the outcome to the EDT. */
  final void perform(ProgressIndicator indicator) {
    Throwable error = null;
    try {
      Tasks.withIndicator(indicator, () -> {
        run(indicator);
        return null;
      });
    }
    catch (ProcessCanceledException e) {
      indicator.cancel();
    }
    catch (Throwable e) {
      error = e;
    }
    Throwable failure = error;
    Tasks.edt(() -> {
      if (failure != null) onThrowable(failure);
      else if (indicator.isCanceled()) onCancel();
      else onSuccess();
    });
  }

  public abstract static class Backgroundable extends Task {
    public Backgroundable(Project project, String title, boolean canBeCancelled, PerformInBackgroundOption backgroundOption) {
      super(project, title);
    }
  }
}
