// Stand-in of the IDE's FileEditorState.
package com.intellij.openapi.fileEditor;
public interface FileEditorState {}
