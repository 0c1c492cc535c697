// Part of the host stand-in: the pool and the EDT work that the host example waits for, and the current indicator.
package standin;

import com.intellij.openapi.progress.ProgressIndicator;

import javax.swing.SwingUtilities;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Tasks {
  public static final ThreadLocal<ProgressIndicator> INDICATOR = new ThreadLocal<>();
  private static final Object LOCK = new Object();
  private static int pending;
  private static final ExecutorService POOL = new ThreadPoolExecutor(0, 64, 30, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
    Thread thread = new Thread(r, "stand-in pool");
    thread.setDaemon(true);
    return thread;
  }) {
    @Override
    public void execute(Runnable command) { super.execute(track(command)); }
  };

  private Tasks() {}

  /** The application pool: everything run on it is waited for by {@link #waitForAll()}. */
  public static ExecutorService pool() { return POOL; }

  public static void edt(Runnable runnable) { SwingUtilities.invokeLater(track(runnable)); }

  private static Runnable track(Runnable runnable) {
    synchronized (LOCK) { pending++; }
    return () -> {
      try {
        runnable.run();
      }
      finally {
        synchronized (LOCK) {
          pending--;
          LOCK.notifyAll();
        }
      }
    };
  }

  public static <T> T withIndicator(ProgressIndicator indicator, Callable<T> callable) throws Exception {
    ProgressIndicator old = INDICATOR.get();
    INDICATOR.set(indicator);
    try {
      return callable.call();
    }
    finally {
      INDICATOR.set(old);
    }
  }

  /** Blocks (off the EDT) until no pool or EDT work started through the stand-in is left. */
  public static void waitForAll() throws InterruptedException {
    synchronized (LOCK) {
      while (pending > 0) LOCK.wait();
    }
  }
}
