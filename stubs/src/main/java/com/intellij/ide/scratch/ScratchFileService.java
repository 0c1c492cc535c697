// Stand-in of the IDE's ScratchFileService.
package com.intellij.ide.scratch;
public abstract class ScratchFileService {
  public enum Option { existing_only, create_if_missing, create_new_always }
}
