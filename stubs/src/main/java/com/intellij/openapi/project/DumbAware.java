// Stand-in of the IDE's DumbAware marker: available while indexes are built.
package com.intellij.openapi.project;

public interface DumbAware {}
