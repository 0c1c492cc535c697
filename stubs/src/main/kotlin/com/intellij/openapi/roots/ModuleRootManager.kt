// Stand-in of the IDE's ModuleRootManager: content root = project folder; source roots = src dirs + added ones.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.*
import org.jetbrains.jps.model.java.*
import org.jetbrains.jps.model.module.JpsModuleSourceRootType

class ModuleRootManager private constructor(override val module: Module) : ModuleRootModel {
  @Volatile private var added = listOf<SourceFolder>()
  override val contentEntries get() = Model(added.toMutableList()).contentEntries
  override val contentRoots get() = Model(added.toMutableList()).contentRoots
  override val sourceRoots get() = Model(added.toMutableList()).sourceRoots
  val modifiableModel: ModifiableRootModel get() = Model(added.toMutableList())

  private class Folder(override val file: VirtualFile, override val rootType: JpsModuleSourceRootType<*>, override val properties: Any?) : SourceFolder

  private inner class Model(private val folders: MutableList<SourceFolder>) : ModifiableRootModel {
    override val module get() = this@ModuleRootManager.module
    override val contentRoots get() = listOfNotNull(LocalFileSystem.getInstance().findFileByPath(module.project.basePath)).toTypedArray()
    override val contentEntries get() = contentRoots.map<VirtualFile, ContentEntry> { Entry(it) }.toTypedArray()
    override val sourceRoots get() = contentEntries.flatMap { entry -> entry.sourceFolders.map { it.file } }.distinct().toTypedArray()
    override fun commit() { added = folders.toList() }
    override fun dispose() {}

    inner class Entry(override val file: VirtualFile) : ContentEntry {
      override val sourceFolders: Array<SourceFolder> get() {
        val properties = JpsJavaExtensionService.getInstance().createSourceRootProperties("", false)
        val existing = listOf("src", "src/main/java", "src/main/kotlin").mapNotNull { file.findFileByRelativePath(it)?.takeIf { dir -> dir.isDirectory } }
        return (existing.map { Folder(it, JavaSourceRootType.SOURCE, properties) } +
                folders.filter { VfsUtilCore.isAncestor(file, it.file, false) }).toTypedArray()
      }

      override fun <P> addSourceFolder(file: VirtualFile, type: JpsModuleSourceRootType<P>, properties: P): SourceFolder =
        Folder(file, type, properties).also { folders.add(it) }
    }
  }

  companion object {
    private val KEY = Key.create<ModuleRootManager>("ModuleRootManager")

    @Synchronized @JvmStatic fun getInstance(module: Module): ModuleRootManager =
      module.getUserData(KEY) ?: ModuleRootManager(module).also { module.putUserData(KEY, it) }
  }
}
