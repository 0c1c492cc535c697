// Stand-in of JCEF's BoolRef.
package org.cef.misc;

public class BoolRef {
}
