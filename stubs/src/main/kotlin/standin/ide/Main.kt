// Part of the host stand-in: the host example. Opens a folder as a project, loads the plug-in from its descriptor,
// runs the startup activities and plays the user's gestures (README.md, "The host example").
package standin.ide

import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.ide.actions.CreateFileFromTemplateAction
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.*
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*
import standin.*
import standin.micro.*
import standin.ui.Actions
import java.awt.Component
import java.awt.Container
import java.awt.GraphicsEnvironment
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.*
import javax.swing.text.JTextComponent
import kotlin.system.exitProcess

fun main(args: Array<String>) {
  if (args.isEmpty()) error("usage: stubs/ide [-Dkey=value...] PROJECT_DIR [GESTURE ARGS...]")
  PluginLoader.load()
  Extensions.missingClasses().forEach { println("missing from plugin.xml: $it") }
  val project = ProjectImpl.open(Path.of(args[0]).toAbsolutePath().normalize())
  Actions.notificationListener = java.util.function.Consumer { println("notification: ${it.title}: ${it.content}") }
  val host = Host(project)
  if (args.size > 1) host.play(args.drop(1))
  else generateSequence(::readLine).map { line -> Regex("\"([^\"]*)\"|(\\S+)").findAll(line).map { it.groupValues[1] + it.groupValues[2] }.toList() }
    .filter { it.isNotEmpty() }.takeWhile { it != listOf("exit") }.forEach(host::play)
  project.close()
  exitProcess(0)
}

/** Plays gestures on the project, once its startup activities have run. */
class Host(val project: ProjectImpl) {
  /**
   * Startup activities run to their end, and all pool and EDT work they start is waited for,
   * before any gesture is played, whereas the IDE lets the user work while project activities
   * still run.
   */
  init {
    Startup.run(project)
    Tasks.waitForAll()
  }

  private val psiManager = PsiManager.getInstance(project)
  private val editors = FileEditorManager.getInstance(project)

  fun play(gesture: List<String>) {
    try {
      when (gesture[0]) {
        "type" -> println("type: " + detect(vfile(gesture[1]), psi(gesture[1])))
        "new" -> newFile(gesture[1], gesture[2], gesture[3])
        "action" -> action(gesture[1], gesture.drop(2))
        "undo" -> UndoManager.getInstance(project).undo(null).also { println("undone") }
        "refs" -> refs(psi(gesture[1]), gesture[2])
        "complete" -> complete(psi(gesture[1]), offset(psi(gesture[1]), gesture[2]), gesture.getOrNull(3))
        "markers" -> Markers.collect(psi(gesture[1])).forEach { println("${it.line}: ${it.provider} -> ${it.target}") }
        "usages" -> usages(psi(gesture[1]), gesture[2])
        "open" -> open(vfile(gesture[1]), gesture.getOrNull(2) == "window")
        "run" -> println("exit code: " + Runs.run(project, psi(gesture[1])) { c ->
          if (gesture.getOrNull(2) == "window" && !GraphicsEnvironment.isHeadless()) SwingUtilities.invokeAndWait {
            val editor = (c.getConfigurationEditor() as SettingsEditor<RunConfiguration>).apply { resetFrom(c) }
            val dialog = object : DialogWrapper(project, true) {
              init { title = c.name; init() }
              override fun createCenterPanel() = editor.component
            }
            if (dialog.showAndGet()) editor.applyTo(c)
          }
        })
        "settings" -> settings()
        "endpoints" -> endpoints(gesture.drop(1))
        "wait" -> Thread.sleep((gesture[1].toDouble() * 1000).toLong())
        else -> println("unknown gesture: ${gesture[0]}")
      }
      Tasks.waitForAll()
      // Component state is written to .idea after every gesture here, while the IDE saves on its
      // own schedule rather than after each action.
      project.save()
    }
    catch (e: Exception) {
      println("error: $e")
    }
  }

  private fun path(name: String): Path = Path.of(name).let { if (it.isAbsolute || Files.exists(it)) it else project.dir.resolve(it) }.toAbsolutePath().normalize()

  private fun vfile(name: String): VirtualFile = editors.openFiles.find { it.path == name } ?: VfsUtil.findFile(path(name), true) ?: error("no file $name")

  private fun psi(name: String): PsiFile = psiManager.findFile(vfile(name)) ?: error("no PSI for $name")

  private fun detect(file: VirtualFile, psi: PsiFile): Any? =
    Class.forName("com.intellij.swagger.core.SwSpecificationDetectionKt")
      .getMethod("detectSpecificationType", VirtualFile::class.java, PsiFile::class.java).invoke(null, file, psi)

  private fun offset(file: PsiFile, position: String): Int {
    val (line, column) = position.split(':').map(String::toInt)
    val document = PsiDocumentManager.getInstance(project).getDocument(file)!!
    return document.getLineStartOffset(line - 1) + column - 1
  }

  private fun position(element: PsiElement): String {
    val file = element.containingFile ?: return element.text
    val document = PsiDocumentManager.getInstance(project).getDocument(file) ?: return file.name
    val offset = element.textRange.startOffset
    val line = document.getLineNumber(offset)
    return "${file.virtualFile?.path ?: file.name}:${line + 1}:${offset - document.getLineStartOffset(line) + 1} \"${element.text.lineSequence().first()}\""
  }

  private fun newFile(kind: String, dir: String, name: String) {
    // Takes the first registered CreateFileFromTemplateAction and passes the kind and name
    // straight to createFromKind, where the IDE would ask for both in a dialog.
    val action = Extensions.beans("action").map { ActionManager.getInstance().getAction(it.get("id")) }.filterIsInstance<CreateFileFromTemplateAction>().first()
    val file = action.createFromKind(project, psiManager.findDirectory(vfile(dir)), kind, name)
    println("created: ${file.virtualFile.path}\n${file.text}")
  }

  private fun action(id: String, names: List<String>) {
    val files = names.map(::vfile)
    val opened = editors.openFiles.toSet()
    // Only these keys get a value and every other key gives null, whereas the IDE's data context
    // supplies many more keys.
    val context = DataContext { key ->
      when (key) {
        CommonDataKeys.PROJECT.name -> project
        CommonDataKeys.VIRTUAL_FILE.name -> files.firstOrNull()
        CommonDataKeys.PSI_FILE.name -> files.firstOrNull()?.let(psiManager::findFile)
        CommonDataKeys.VIRTUAL_FILE_ARRAY.name -> files.toTypedArray()
        CommonDataKeys.EDITOR.name -> editors.selectedTextEditor
        PlatformCoreDataKeys.FILE_EDITOR.name -> editors.selectedEditor
        else -> null
      }
    }
    val action = ActionManager.getInstance().getAction(id)
    val preview = (editors.selectedEditor as? TextEditorWithPreview)?.previewEditor?.component
    val shown = preview?.let(::labels)
    val presentation = Actions.update(action, ActionPlaces.UNKNOWN, context)
    println("presentation: text=${presentation.text} enabled=${presentation.isEnabled} visible=${presentation.isVisible}")
    if (!presentation.isEnabled || !presentation.isVisible) return
    action.actionPerformed(AnActionEvent(context, ActionPlaces.UNKNOWN, presentation))
    Tasks.waitForAll()
    SwingUtilities.invokeAndWait {}
    if (preview != null && labels(preview) != shown) println("preview: " + labels(preview).joinToString(" "))
    for (file in editors.openFiles.filter { it !in opened }) println("opened: ${file.path}\n${String(file.contentsToByteArray(), file.charset)}")
  }

  /** Lists the lookup strings; with a [choice] among them, inserts it at the caret and prints the text. */
  private fun complete(file: PsiFile, offset: Int, choice: String?) {
    val items = Completion.complete(file, offset)
    val item = items.find { it.lookupString == choice } as? LookupElementBuilder ?: return items.forEach { println(it.lookupString) }
    val document = FileDocumentManager.getInstance().getDocument(file.virtualFile)!!
    var start = offset
    while (start > 0 && Character.isJavaIdentifierPart(document.text[start - 1])) start--
    document.replaceString(start, offset, item.lookupString)
    item.handleInsert(InsertionContext(document, start + item.lookupString.length))
    println(document.text)
  }

  private fun refs(file: PsiFile, position: String) {
    val offset = offset(file, position)
    var element = file.findElementAt(offset)
    while (element != null && element !is PsiFile) {
      for (reference in element.references.filter { it.absoluteRange.containsOffset(offset) }) {
        val target = reference.resolve()
        println("\"${reference.rangeInElement.substring(element.text)}\" -> ${target?.let(::position) ?: "unresolved"} (variants: ${reference.variants.size})")
      }
      element = element.parent
    }
  }

  private fun usages(file: PsiFile, position: String) {
    val handler = Usages.handlerAt(file, offset(file, position))
    println("find usages: " + if (handler == null) "not offered" else "offered")
    if (handler != null) Usages.find(project, handler.psiElement).map { position(it.element) }.distinct().forEach { println("usage: $it") }
  }

  private fun open(file: VirtualFile, window: Boolean) {
    for (editor in editors.openFile(file, true)) {
      println("editor: ${editor.name}")
      if (editor is TextEditorWithPreview) {
        Tasks.waitForAll()
        SwingUtilities.invokeAndWait {}
        println("preview: " + labels(editor.previewEditor.component).joinToString(" "))
      }
      if (window && !GraphicsEnvironment.isHeadless()) SwingUtilities.invokeAndWait { frame(file.name, editor.component) }
    }
  }

  private fun settings() {
    // Only the first registered project configurable is shown, where the IDE's Settings dialog
    // lists all of them.
    val bean = Extensions.beans("com.intellij.projectConfigurable").first()
    SwingUtilities.invokeAndWait {
      val dialog = Actions.SettingsDialog(project, Actions.configurable(project, Class.forName(bean.implementationClass()) as Class<com.intellij.openapi.options.Configurable>))
      println("settings: ${dialog.title}")
      if (GraphicsEnvironment.isHeadless()) Actions.ok(dialog) else dialog.show()
    }
  }

  private fun endpoints(lines: List<String>) {
    val context = DataContext { if (it == PlatformCoreDataKeys.SELECTED_ITEMS.name) LineEndpoints.items(lines).toTypedArray() else null }
    for (panel in LineEndpoints.panels(project)) {
      println("${panel.title}: available=${panel.isAvailable(context)}")
      SwingUtilities.invokeAndWait { panel.update(context, true) }
      Tasks.waitForAll()
      SwingUtilities.invokeAndWait { println(texts(panel.component).joinToString("\n")) }
    }
  }

  private fun texts(component: Component): List<String> =
    if (component is JTextComponent) listOf(component.text) else (component as? Container)?.components?.flatMap(::texts).orEmpty()

  private fun labels(component: Component): List<String> =
    if (component is JLabel) listOf(component.text) else (component as? Container)?.components?.flatMap(::labels).orEmpty()

  private fun frame(title: String, component: JComponent) = JFrame(title).apply {
    contentPane.add(component)
    setSize(1000, 700)
    isVisible = true
  }
}
