// Stand-in of the IDE's file-based index API: runs the registered indexes lazily over the project's files, cached per file.
package com.intellij.util.indexing

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.*
import com.intellij.util.io.*
import standin.Extensions
import standin.vfs.NioFile
import java.io.*
import java.util.concurrent.ConcurrentHashMap

abstract class FileBasedIndexExtension<K, V> {
  abstract fun getName(): ID<K, V>
  abstract fun getIndexer(): DataIndexer<K, V, FileContent>
  abstract fun getKeyDescriptor(): KeyDescriptor<K>
  abstract fun getValueExternalizer(): DataExternalizer<V>
  abstract fun getInputFilter(): FileBasedIndex.InputFilter
  abstract fun dependsOnFileContent(): Boolean
  abstract fun getVersion(): Int
}

fun interface DataIndexer<Key, Value, Data> {
  fun map(inputData: Data): Map<Key, Value>
}

class FileContent(val psiFile: PsiFile) {
  val file: VirtualFile get() = psiFile.virtualFile
  val project get() = psiFile.project
}

class ID<K, V> private constructor(val name: String) {
  companion object {
    fun <K, V> create(name: String) = ID<K, V>(name)
  }
}

class FileBasedIndex private constructor() {
  fun interface InputFilter { fun acceptInput(file: VirtualFile): Boolean }

  val fileBeingCurrentlyIndexed: VirtualFile? get() = indexed.get()

  fun <K, V> getContainingFilesIterator(id: ID<K, V>, key: K, scope: GlobalSearchScope): Iterator<VirtualFile> =
    files(scope).filter { getFileData(id, it, scope.project!!).containsKey(key) }.iterator()

  @Suppress("UNCHECKED_CAST")
  fun <K, V> getFileData(id: ID<K, V>, file: VirtualFile, project: Project): Map<K, V> {
    val extension = Extensions.instances<FileBasedIndexExtension<K, V>>("com.intellij.fileBasedIndex").firstOrNull { it.getName().name == id.name }
    // The version and dependsOnFileContent are never consulted in this stub, while the IDE
    // rebuilds an index when its version changes.
    if (extension == null || file.isDirectory || !file.isValid || !extension.getInputFilter().acceptInput(file)) return emptyMap()
    val key = keys.computeIfAbsent(id.name) { Key.create<Any>(it) } as Key<CachedValue<Map<K, V>>>
    // Computed on demand and kept only in memory as a cached value, while the IDE builds indexes
    // in the background and stores them on disk.
    return CachedValuesManager.getManager(project).getCachedValue(file, key, {
      val psiFile = PsiManager.getInstance(project).findFile(file)
      CachedValueProvider.Result.create(if (psiFile == null) emptyMap() else index(extension, psiFile), file, psiFile ?: file)
    }, false)
  }

  companion object {
    private val INSTANCE = FileBasedIndex()
    private val indexed = ThreadLocal<VirtualFile>()
    private val keys = ConcurrentHashMap<String, Key<*>>()
    private val SKIPPED = setOf(".idea", "target", ".git")

    fun getInstance() = INSTANCE

    private fun <K, V> index(extension: FileBasedIndexExtension<K, V>, psiFile: PsiFile): Map<K, V> {
      indexed.set(psiFile.virtualFile)
      try {
        val keyDescriptor = extension.getKeyDescriptor()
        val externalizer = extension.getValueExternalizer()
        return extension.getIndexer().map(FileContent(psiFile)).entries.associate { (key, value) ->
          val bytes = ByteArrayOutputStream()
          DataOutputStream(bytes).let { keyDescriptor.save(it, key); externalizer.save(it, value) }
          DataInputStream(ByteArrayInputStream(bytes.toByteArray())).let { keyDescriptor.read(it) to externalizer.read(it) }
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
      // Walks only the project's base directory and skips the names in SKIPPED, so files outside
      // that directory are never found, unlike the IDE's indexed file set, which also covers other
      // content roots and libraries.
      scope.project?.basePath?.let(NioFile::find)?.let(::collect)
      return files
    }
  }
}
