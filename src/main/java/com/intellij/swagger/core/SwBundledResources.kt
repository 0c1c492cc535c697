package com.intellij.swagger.core

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile

/**
 * A file or directory of the plug-in's class path, or null when there is none at [path].
 */
fun getBundledResource(path: String): VirtualFile? =
  SwaggerResource::class.java.classLoader.getResource(path.trimStart('/'))?.let { VfsUtil.findFileByURL(it) }

/**
 * A read-only editor over [file]; the caller releases it through [EditorFactory.releaseEditor].
 */
fun createOpenApiPreviewEditor(project: Project, file: VirtualFile): Editor {
  val document = FileDocumentManager.getInstance().getDocument(file) ?: error("No document for ${file.name}")
  return EditorFactory.getInstance().createViewer(document, project)
}
