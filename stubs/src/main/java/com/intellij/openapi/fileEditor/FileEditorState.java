// Stand-in of the IDE's FileEditorState: what an editor keeps across sessions.
package com.intellij.openapi.fileEditor;

public interface FileEditorState {}
