// Part of the host stand-in: the notifications shown so far, and a listener the host sets to print them.
package standin.ui;

import com.intellij.notification.Notification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class Notified {
  public static final List<Notification> ALL = new CopyOnWriteArrayList<>();
  public static volatile Consumer<Notification> listener = n -> {};

  private Notified() {}

  public static void add(Notification notification) {
    ALL.add(notification);
    listener.accept(notification);
  }
}
