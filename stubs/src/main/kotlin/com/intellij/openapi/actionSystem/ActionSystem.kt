// Stand-in of the IDE's action system: actions, groups, events, data keys and contexts, ActionManager.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import standin.Extensions
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Supplier
import javax.swing.Icon

enum class ActionUpdateThread { BGT, EDT }

abstract class AnAction(text: String? = null, description: String? = null, icon: Icon? = null) {
  val templatePresentation = Presentation().also { it.text = text; it.icon = icon }
  constructor(icon: Icon?) : this(null, null, icon)
  constructor(text: Supplier<String>, icon: Icon?) : this(text.get(), null, icon)
  open fun update(e: AnActionEvent) {}
  abstract fun actionPerformed(e: AnActionEvent)
  /**
   * BGT by default here; in the IDE an action that does not override this gets the deprecated
   * OLD_EDT.
   */
  open fun getActionUpdateThread() = ActionUpdateThread.BGT
  override fun toString() = "${templatePresentation.text}"
  companion object {
    fun getEventProject(e: AnActionEvent?) = e?.project
  }
}

abstract class ActionGroup : AnAction() {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>
  override fun actionPerformed(e: AnActionEvent) {}
}

class DefaultActionGroup(vararg actions: AnAction) : ActionGroup() {
  private val children = actions.toMutableList()
  fun add(action: AnAction) { children += action }
  override fun getChildren(e: AnActionEvent?) = children.toTypedArray()
}

abstract class ToggleAction : AnAction() {
  abstract fun isSelected(e: AnActionEvent): Boolean
  abstract fun setSelected(e: AnActionEvent, state: Boolean)
  override fun actionPerformed(e: AnActionEvent) = setSelected(e, !isSelected(e))
}

class AnActionEvent(val dataContext: DataContext, val place: String, val presentation: Presentation) {
  val project: Project? get() = getData(CommonDataKeys.PROJECT)
  fun <T> getData(key: DataKey<T>) = dataContext.getData(key)
}

fun interface DataContext {
  fun getData(dataId: String): Any?
  @Suppress("UNCHECKED_CAST")
  fun <T> getData(key: DataKey<T>) = getData(key.name) as T?
}

class DataKey<T> private constructor(val name: String) {
  companion object {
    fun <T> create(name: String) = DataKey<T>(name)
  }
}

object CommonDataKeys {
  @JvmField val PROJECT = DataKey.create<Project>("project")
  val EDITOR = DataKey.create<Editor>("editor")
  @JvmField val VIRTUAL_FILE = DataKey.create<VirtualFile>("virtualFile")
  val VIRTUAL_FILE_ARRAY = DataKey.create<Array<VirtualFile>>("virtualFileArray")
  val PSI_FILE = DataKey.create<PsiFile>("psi.File")
}

object PlatformCoreDataKeys {
  val SELECTED_ITEMS = DataKey.create<Array<Any>>("selectedItems")
  @JvmField val FILE_EDITOR = DataKey.create<FileEditor>("fileEditor")
}

object ActionPlaces {
  const val UNKNOWN = "unknown"
  const val EDITOR_TOOLBAR = "EditorToolbar"
  const val POPUP = "popup"
}

/**
 * getAction throws IllegalArgumentException for an id with no registration here, where the IDE
 * returns null.
 */
class ActionManager private constructor() {
  private val actions = ConcurrentHashMap<String, AnAction>()

  /** The action registered with that id, made on first use with the registration's text. */
  fun getAction(id: String): AnAction = actions[id] ?: Extensions.beans("action").firstOrNull { id == it.get("id") }?.let { bean ->
    val action = (Extensions.newInstance(bean.get("class")) as AnAction).apply { bean.get("text")?.let { templatePresentation.text = it } }
    actions.putIfAbsent(id, action) ?: action
  } ?: throw IllegalArgumentException("No action $id")

  companion object {
    private val instance = ActionManager()
    @JvmStatic fun getInstance() = instance
  }
}
