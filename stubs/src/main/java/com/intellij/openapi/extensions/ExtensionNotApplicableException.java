// Stand-in of the IDE's ExtensionNotApplicableException: thrown by an extension's constructor to be skipped.
package com.intellij.openapi.extensions;

public final class ExtensionNotApplicableException extends RuntimeException {
  private ExtensionNotApplicableException() { super(null, null, false, false); }

  public static ExtensionNotApplicableException create() { return new ExtensionNotApplicableException(); }
}
