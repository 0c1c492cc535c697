// Stand-in of the IDE's EmptyProgressIndicator: an indicator that shows nothing and can be canceled.
package com.intellij.openapi.progress;

public class EmptyProgressIndicator implements ProgressIndicator {
  private volatile boolean canceled;

  public static ProgressIndicator notNullize(ProgressIndicator indicator) {
    return indicator != null ? indicator : new EmptyProgressIndicator();
  }

  @Override
  public boolean isCanceled() { return canceled; }

  @Override
  public void cancel() { canceled = true; }
}
