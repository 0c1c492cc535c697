// Stand-in of the IDE's FileBasedIndex: runs the registered indexes lazily over the project's files, cached per file.
package com.intellij.util.indexing

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.*
import com.intellij.psi.*
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.*
import standin.Extensions
import java.io.*
import java.util.concurrent.ConcurrentHashMap

class FileBasedIndex private constructor() {
  fun interface InputFilter { fun acceptInput(file: VirtualFile): Boolean }

  val fileBeingCurrentlyIndexed: VirtualFile? get() = indexed.get()

  fun <K, V> getContainingFiles(id: ID<K, V>, key: K, scope: GlobalSearchScope): Collection<VirtualFile> =
    files(scope).filter { getFileData(id, it, scope.project!!).containsKey(key) }

  fun <K, V> getContainingFilesIterator(id: ID<K, V>, key: K, scope: GlobalSearchScope): Iterator<VirtualFile> =
    getContainingFiles(id, key, scope).iterator()

  fun <K, V> getValues(id: ID<K, V>, key: K, scope: GlobalSearchScope): List<V> =
    files(scope).mapNotNull { getFileData(id, it, scope.project!!)[key] }

  @Suppress("UNCHECKED_CAST")
  fun <K, V> getFileData(id: ID<K, V>, file: VirtualFile, project: Project): Map<K, V> {
    val extension = Extensions.instances<FileBasedIndexExtension<K, V>>("com.intellij.fileBasedIndex").firstOrNull { it.name.name == id.name }
    if (extension == null || file.isDirectory || !file.isValid || !extension.inputFilter.acceptInput(file)) return emptyMap()
    val key = keys.computeIfAbsent(id.name) { Key.create<Any>(it) } as Key<CachedValue<Map<K, V>>>
    return CachedValuesManager.getManager(project).getCachedValue(file, key, {
      val psiFile = PsiManager.getInstance(project).findFile(file)
      CachedValueProvider.Result.create(if (psiFile == null) emptyMap() else index(extension, psiFile), file, psiFile ?: file)
    }, false)
  }

  private class Content(override val psiFile: PsiFile) : FileContent {
    override val file: VirtualFile get() = psiFile.virtualFile
    override val project get() = psiFile.project
    override val contentAsText: CharSequence get() = psiFile.text
  }

  companion object {
    private val INSTANCE = FileBasedIndex()
    private val indexed = ThreadLocal<VirtualFile>()
    private val keys = ConcurrentHashMap<String, Key<*>>()
    private val SKIPPED = setOf(".idea", "target", ".git")

    @JvmStatic fun getInstance() = INSTANCE

    private fun <K, V> index(extension: FileBasedIndexExtension<K, V>, psiFile: PsiFile): Map<K, V> {
      indexed.set(psiFile.virtualFile)
      try {
        return extension.indexer.map(Content(psiFile)).entries.associate { (key, value) ->
          val bytes = ByteArrayOutputStream()
          DataOutputStream(bytes).let { extension.keyDescriptor.save(it, key); extension.valueExternalizer.save(it, value) }
          DataInputStream(ByteArrayInputStream(bytes.toByteArray())).let { extension.keyDescriptor.read(it) to extension.valueExternalizer.read(it) }
        }
      }
      finally {
        indexed.remove()
      }
    }

    private fun files(scope: GlobalSearchScope): List<VirtualFile> {
      val files = ArrayList<VirtualFile>()
      fun collect(dir: VirtualFile) {
        for (file in dir.children) {
          if (!file.isDirectory) { if (scope.contains(file)) files.add(file) }
          else if (file.name !in SKIPPED) collect(file)
        }
      }
      scope.project?.basePath?.let { LocalFileSystem.getInstance().findFileByPath(it) }?.let(::collect)
      return files
    }
  }
}
