// Stand-in of the IDE's module roots: the content root is the project folder; source roots are its src dirs and added ones.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.*
import org.jetbrains.jps.model.module.JpsModuleSourceRootType
import standin.ProjectImpl
import standin.vfs.NioFile

interface ModuleRootModel {
  val contentEntries: Array<ContentEntry>
}

interface ModifiableRootModel : ModuleRootModel {
  fun commit()
  fun dispose()
}

interface ContentEntry {
  val file: VirtualFile?
  fun <P> addSourceFolder(file: VirtualFile, type: JpsModuleSourceRootType<P>, properties: P)
}

class ModuleRootManager private constructor(private val module: Module) {
  @Volatile private var added = listOf<VirtualFile>()
  val contentRoots get() = listOfNotNull(NioFile.find(module.project.basePath)).toTypedArray()
  val sourceRoots get() = contentRoots.flatMap { root ->
    listOf("src", "src/main/java", "src/main/kotlin").mapNotNull { root.findFileByRelativePath(it)?.takeIf { dir -> dir.isDirectory } } +
    added.filter { VfsUtilCore.isAncestor(root, it, false) }
  }.distinct().toTypedArray()

  val modifiableModel: ModifiableRootModel get() = object : ModifiableRootModel {
    private val folders = added.toMutableList()
    override val contentEntries get() = contentRoots.map<VirtualFile, ContentEntry> { root ->
      object : ContentEntry {
        override val file = root
        // The root type and properties are ignored, so every added folder becomes a plain source
        // root.
        override fun <P> addSourceFolder(file: VirtualFile, type: JpsModuleSourceRootType<P>, properties: P) { folders += file }
      }
    }.toTypedArray()
    override fun commit() { added = folders.toList() }
    override fun dispose() {}
  }

  companion object {
    private val KEY = Key.create<ModuleRootManager>("ModuleRootManager")

    @Synchronized fun getInstance(module: Module): ModuleRootManager =
      module.getUserData(KEY) ?: ModuleRootManager(module).also { module.putUserData(KEY, it) }
  }
}

class ProjectRootManager private constructor(private val project: Project) {
  /**
   * Only the single module of a ProjectImpl is read; any other Project implementation fails this
   * cast.
   */
  val contentSourceRoots get() = ModuleRootManager.getInstance((project as ProjectImpl).module).sourceRoots

  companion object {
    fun getInstance(project: Project) = ProjectRootManager(project)
  }
}
