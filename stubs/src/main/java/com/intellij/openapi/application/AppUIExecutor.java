// Stand-in of the IDE's AppUIExecutor: runs on the EDT unless one of its expiring Disposables was disposed by then.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import standin.Tasks;

import java.util.ArrayList;
import java.util.List;

public interface AppUIExecutor {
  AppUIExecutor expireWith(Disposable parentDisposable);

  void execute(Runnable command);

  static AppUIExecutor onUiThread(ModalityState modality) { return expiring(List.of()); }

  private static AppUIExecutor expiring(List<Disposable> expirables) {
    return new AppUIExecutor() {
      @Override
      public AppUIExecutor expireWith(Disposable parentDisposable) {
        List<Disposable> list = new ArrayList<>(expirables);
        list.add(parentDisposable);
        return expiring(list);
      }

      @Override
      public void execute(Runnable command) {
        Tasks.edt(() -> {
          if (expirables.stream().noneMatch(Disposer::isDisposed)) command.run();
        });
      }
    };
  }
}
