/*
 * Shared helpers for the reference index. They provide a count-prefixed list encoding for index
 * values, a way to build a specification model from indexed content, a PSI user-data slot for a
 * virtual file, and a check for ongoing indexing. readListOfObjects must be given a reader that
 * matches, element by element, the writer passed to writeListOfObjects.
 */
package com.intellij.swagger.core.index

import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.swagger.core.model.specification.SwSpecificationFile
import com.intellij.swagger.core.model.specification.SwaggerFileHelper
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileContent
import com.intellij.util.io.DataInputOutputUtil
import java.io.DataInput
import java.io.DataOutput

private val INDEXED_VIRTUAL_FILE_KEY = Key.create<VirtualFile>("swIndexedVirtualFile")

inline fun <reified T> writeListOfObjects(
  dataOutput: DataOutput,
  objects: List<T>,
  objectWriter: (T) -> Unit,
) {
  // The count goes first so the reader knows how many elements follow; an empty list writes just
  // the count zero.
  DataInputOutputUtil.writeINT(dataOutput, objects.size)
  objects.forEach { singleObject -> objectWriter(singleObject) }
}

inline fun <reified T> readListOfObjects(
  dataInput: DataInput,
  objectReader: () -> T,
): List<T> {
  val size = DataInputOutputUtil.readINT(dataInput)
  val objects = ArrayList<T>(size)
  repeat(size) { objects.add(objectReader()) }
  return objects
}

fun getSpecificationFileFor(fileContent: FileContent): SwSpecificationFile? {
  return SwaggerFileHelper.createSpecificationFile(fileContent.psiFile, fileContent.file, fileContent.project, false)
}

fun storeVirtualFileInUserData(psiFile: PsiFile, virtualFile: VirtualFile?) {
  psiFile.putUserData(INDEXED_VIRTUAL_FILE_KEY, virtualFile)
}

fun getVirtualFileFromUserData(psiFile: PsiFile): VirtualFile? {
  return psiFile.getUserData(INDEXED_VIRTUAL_FILE_KEY)
}

/**
 * True in dumb mode, or while any file at all is being indexed; the dumb check runs inside a read
 * action.
 */
fun isIndexingRightNow(project: Project): Boolean {
  // dumb mode, or some file is being indexed at the moment
  return runReadAction { DumbService.isDumb(project) } ||
         FileBasedIndex.getInstance().fileBeingCurrentlyIndexed != null
}
