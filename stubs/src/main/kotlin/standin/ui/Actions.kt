// Part of the host stand-in: plays actions, dialogs, popups and notifications.
package standin.ui

import com.intellij.notification.Notification
import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.popup.ListPopup
import com.intellij.ui.awt.RelativePoint
import standin.Extensions
import java.awt.*
import java.util.function.Consumer
import javax.swing.*

object Actions {
  var notificationListener = Consumer<Notification> {}

  fun update(action: AnAction, place: String, context: DataContext): Presentation =
    AnActionEvent(context, place, action.templatePresentation.clone()).also(action::update).presentation

  /** Updates the action and performs it if enabled and visible. */
  fun perform(action: AnAction, place: String, context: DataContext) {
    val e = AnActionEvent(context, place, action.templatePresentation.clone())
    action.update(e)
    if (e.presentation.isEnabledAndVisible) action.actionPerformed(e)
  }

  fun button(action: AnAction, place: String, context: DataContext) = JButton().apply {
    refresh(this, action, place, context)
    addActionListener {
      perform(action, place, context)
      refresh(this, action, place, context)
    }
  }

  fun refresh(b: AbstractButton, action: AnAction, place: String, context: DataContext) {
    val p = update(action, place, context)
    b.text = p.text
    b.icon = p.icon
    b.isEnabled = p.isEnabled
    b.isVisible = p.isVisible
  }

  /** A toolbar with a button for each child of the group. */
  @JvmStatic fun toolbar(group: ActionGroup, place: String, context: DataContext) = JToolBar().apply {
    for (a in group.getChildren(AnActionEvent(context, place, group.templatePresentation.clone()))) add(button(a, place, context))
  }

  /** Presses OK the way the dialog's OK button does. */
  fun ok(dialog: DialogWrapper) {
    DialogWrapper::class.java.getDeclaredMethod("doOKAction").apply { isAccessible = true }.invoke(dialog)
  }

  fun notified(n: Notification) = notificationListener.accept(n)

  /** A settings page registered as projectConfigurable or applicationConfigurable, made with its (Project) or no-arg constructor. */
  fun <T : Configurable> configurable(project: Project, c: Class<T>): T {
    require(listOf("com.intellij.projectConfigurable", "com.intellij.applicationConfigurable")
      .any { ep -> Extensions.beans(ep).any { c.name == it.implementationClass() } }) { "Not registered: ${c.name}" }
    return try {
      c.getConstructor(Project::class.java).newInstance(project)
    }
    catch (e: NoSuchMethodException) {
      c.getConstructor().newInstance()
    }
  }

  /** The dialog of a settings page: reset when shown, applied on OK if modified. */
  class SettingsDialog(private val project: Project, private val configurable: Configurable) : DialogWrapper(project, true) {
    init {
      title = configurable.displayName
      init()
    }

    override fun createCenterPanel(): JComponent = configurable.createComponent().also {
      configurable.reset()
      it.putClientProperty(CommonDataKeys.PROJECT.name, project)
    }

    override fun doOKAction() {
      if (configurable.isModified) configurable.apply()
      super.doOKAction()
    }

    override fun dispose() {
      configurable.disposeUIResources()
      super.dispose()
    }
  }

  /** An action group popup: a JPopupMenu whose items are the group's enabled and visible children; headless it shows nothing. */
  class Popup(private val title: String?, private val group: ActionGroup, private val context: DataContext) : ListPopup {
    private fun children() = group.getChildren(AnActionEvent(context, ActionPlaces.POPUP, group.templatePresentation.clone()))

    override fun show(point: RelativePoint) {
      if (GraphicsEnvironment.isHeadless()) return
      val menu = JPopupMenu(title)
      for (a in children()) {
        val p = update(a, ActionPlaces.POPUP, context)
        if (p.isEnabledAndVisible) menu.add(JMenuItem(p.text)).addActionListener { perform(a, ActionPlaces.POPUP, context) }
      }
      menu.show(point.component, point.point.x, point.point.y)
    }
  }

  /** A blank 16x16 icon named by toString. */
  class NamedIcon(private val name: String) : Icon {
    override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
    override fun getIconWidth() = 16
    override fun getIconHeight() = 16
    override fun toString() = name
  }
}
