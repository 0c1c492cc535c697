// Stand-in of the IDE's BackgroundTaskQueue: runs its tasks one after another, in the order they were queued.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;
import standin.Tasks;

import java.util.ArrayDeque;
import java.util.Deque;

public class BackgroundTaskQueue {
  private final Deque<Task.Backgroundable> queue = new ArrayDeque<>();
  private boolean running;

  public BackgroundTaskQueue(Project project, String title) {}

  public void run(Task.Backgroundable task) {
    synchronized (queue) {
      queue.add(task);
      if (running) return;
      running = true;
    }
    Tasks.pool().execute(this::drain);
  }

  private void drain() {
    while (true) {
      Task.Backgroundable task;
      synchronized (queue) {
        task = queue.poll();
        if (task == null) {
          running = false;
          return;
        }
      }
      task.perform(new EmptyProgressIndicator());
    }
  }

  /** Drops the tasks that have not started yet. */
  public void clear() {
    synchronized (queue) {
      queue.clear();
    }
  }
}
