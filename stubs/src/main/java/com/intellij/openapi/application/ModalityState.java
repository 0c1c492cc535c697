// Stand-in of the IDE's ModalityState: the stand-in has no modal loops, so every state is the non-modal one.
package com.intellij.openapi.application;

import java.awt.Component;

public final class ModalityState {
  public static final ModalityState NON_MODAL = new ModalityState();

  private ModalityState() {}

  public static ModalityState defaultModalityState() { return NON_MODAL; }

  public static ModalityState stateForComponent(Component component) { return NON_MODAL; }
}
