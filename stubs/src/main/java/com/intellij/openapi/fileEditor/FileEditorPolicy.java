// Stand-in of the IDE's FileEditorPolicy.
package com.intellij.openapi.fileEditor;
public enum FileEditorPolicy { NONE, HIDE_DEFAULT_EDITOR }
