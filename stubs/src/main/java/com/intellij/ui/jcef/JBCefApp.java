// Stand-in of the IDE's JBCefApp: JCEF counts as supported.
package com.intellij.ui.jcef;

public final class JBCefApp {
  private static final JBCefApp INSTANCE = new JBCefApp();

  private JBCefApp() {}

  public static boolean isSupported() { return true; }

  public static JBCefApp getInstance() { return INSTANCE; }

  public JBCefClient createClient() { return new JBCefClient(); }
}
