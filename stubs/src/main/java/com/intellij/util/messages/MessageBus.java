// Stand-in of the IDE's MessageBus.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

public interface MessageBus {
  <L> L syncPublisher(Topic<L> topic);

  MessageBusConnection connect();

  MessageBusConnection connect(Disposable parentDisposable);
}
