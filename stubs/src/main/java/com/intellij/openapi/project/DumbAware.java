// Stand-in of the IDE's DumbAware.
package com.intellij.openapi.project;
public interface DumbAware {}
