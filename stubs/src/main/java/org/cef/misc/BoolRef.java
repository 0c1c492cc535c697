// Stand-in of JCEF's BoolRef: a boolean passed by reference.
package org.cef.misc;

public class BoolRef {
  private boolean value;

  public BoolRef() {}

  public BoolRef(boolean value) { this.value = value; }

  public boolean get() { return value; }

  public void set(boolean value) { this.value = value; }
}
