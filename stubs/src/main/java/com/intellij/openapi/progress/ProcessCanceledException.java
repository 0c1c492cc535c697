// Stand-in of the IDE's ProcessCanceledException: thrown when the current indicator is canceled.
package com.intellij.openapi.progress;

public class ProcessCanceledException extends RuntimeException {
}
