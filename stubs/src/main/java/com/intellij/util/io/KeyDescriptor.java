// Stand-in of the IDE's KeyDescriptor: writes and reads the keys of an index.
package com.intellij.util.io;

public interface KeyDescriptor<T> extends DataExternalizer<T> {
}
