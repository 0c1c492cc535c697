// Stand-in of the IDE's ActionUpdateThread.
package com.intellij.openapi.actionSystem;
public enum ActionUpdateThread { BGT, EDT }
