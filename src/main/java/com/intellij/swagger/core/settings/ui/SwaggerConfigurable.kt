/*
 * Backs the OpenAPI settings page, with a SwaggerHub host field, a hub token field and a
 * toolbar-decorated table of remote specification URLs. createComponent must run before reset,
 * isModified or apply, because it assigns localHubAddressField. isModified builds a fresh state
 * from the view and compares it with the stored state and with the token kept in PasswordSafe.
 * apply writes the view into the stored state in place, saves the token, refreshes cached remote
 * specifications only when the URL list changed, and then publishes a settings-changed event.
 * reset reloads the view from storage, filtering blank URL rows on both paths.
 */
package com.intellij.swagger.core.settings.ui

import com.intellij.credentialStore.Credentials
import com.intellij.icons.AllIcons
import com.intellij.ide.passwordSafe.PasswordSafe
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.text.StringUtil
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwaggerCoreIcons
import com.intellij.swagger.core.hub.SwaggerHubManager
import com.intellij.swagger.core.model.remote.RemoteSpecificationModel
import com.intellij.swagger.core.settings.SwSettingsChangedListener
import com.intellij.swagger.core.settings.SwaggerSettings
import com.intellij.swagger.core.settings.SwaggerSettingsState
import com.intellij.swagger.core.settings.UrlInfo
import com.intellij.ui.AnActionButton
import com.intellij.ui.LayeredIcon
import com.intellij.ui.TableUtil
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import javax.swing.JComponent
import javax.swing.JPasswordField
import org.jetbrains.annotations.Nls

class SwaggerConfigurable(private val project: Project) : Configurable {
  /**
   * Looked up on every access instead of being cached in a field.
   */
  private val settings: SwaggerSettings
    get() = SwaggerSettings.getInstance(project)

  @Nls
  override fun getDisplayName(): String =
    SwaggerBundle.message("settings.display.name")

  override fun getHelpTopic(): String = "OpenAPI"

  /**
   * Accessing this before createComponent throws UninitializedPropertyAccessException.
   */
  private lateinit var localHubAddressField: JBTextField
  private val hubTokenField: JPasswordField = JPasswordField()

  override fun createComponent(): JComponent {
    // The add button opens a speed-search popup offering two ways to add a URL instead of adding a
    // row directly.
    val remoteSpecificationUrlsPanel =
      ToolbarDecorator.createDecorator(remoteSpecificationUrlsView)
        .setAddIcon(LayeredIcon.ADD_WITH_DROPDOWN)
        .setAddAction { button ->
          val actions = DefaultActionGroup()
          actions.add(AddUrlAction(this, SwaggerBundle.message("settings.remote.specification.add.url"), AllIcons.Nodes.PpWeb))
          actions.add(AddFromHubAction(this, SwaggerBundle.message("settings.remote.specification.add.from.hub"), SwaggerCoreIcons.Swagger))
          JBPopupFactory.getInstance()
            .createActionGroupPopup(null, actions, button.dataContext, JBPopupFactory.ActionSelectionAid.SPEEDSEARCH, false)
            .show(button.preferredPopupPoint)
        }
        .setRemoveAction { TableUtil.removeSelectedItems(remoteSpecificationUrlsView) }
        .disableUpDownActions()
        .addExtraAction(object : AnActionButton(SwaggerBundle.message("actions.reload.all.remote.specifications"), AllIcons.Actions.Refresh) {
          override fun actionPerformed(e: AnActionEvent) {
            // The reload button passes true here, whereas apply passes false after a URL change.
            RemoteSpecificationModel.getInstance(project).updateCachedRemoteSpecifications(true)
          }

          // Greys out the reload button while the table has no rows.
          override fun isEnabled(): Boolean {
            return remoteSpecificationUrlsView.items.isNotEmpty()
          }

          override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
        })
        .setVisibleRowCount(6)
        .createPanel()

    return panel {
      group(SwaggerBundle.message("settings.hub.title")) {
        row("${SwaggerBundle.message("settings.hub.custom.host")}:") {
          localHubAddressField = textField()
            .align(AlignX.FILL)
            .comment(SwaggerBundle.message("settings.hub.custom.host.info"))
            .applyToComponent { emptyText.text = "api.swaggerhub.com" }
            .component
        }

        row(SwaggerBundle.message("settings.hub.token.field.label")) {
          cell(hubTokenField)
            .align(AlignX.FILL)
            .comment(SwaggerBundle.message("settings.hub.token.field.comment"))
        }
      }
      group(SwaggerBundle.message("settings.remote.specifications.title")) {
        row {
          cell(remoteSpecificationUrlsPanel)
            .align(Align.FILL)
            .comment(SwaggerBundle.message("settings.remote.specifications.hint.text"))
        }.resizableRow()
      }.resizableRow()
    }
  }

  override fun isModified(): Boolean {
    // Fills a throwaway state so that checking for changes never mutates the stored settings.
    val swaggerSettingsState = SwaggerSettingsState()
    copySettingsFromViewTo(swaggerSettingsState)
    return swaggerSettingsState != settings.state || isHubTokenModified()
  }

  override fun apply() {
    // Must be computed before copySettingsFromViewTo, which overwrites the stored URL list in
    // place, after which the two lists would compare equal.
    val shouldUpdateRemoteSpecifications = needUpdateRemoteSpecificationsModel()

    val settingsState = settings.state
    copySettingsFromViewTo(settingsState)

    // The field content is stored even when it is empty.
    PasswordSafe.instance.setPassword(
      SwaggerHubManager.PASSWORD_SAFE_ATTRIBUTES,
      hubTokenField.password.concatToString()
    )

    if (shouldUpdateRemoteSpecifications) {
      RemoteSpecificationModel.getInstance(project).updateCachedRemoteSpecifications(false)
    }

    // Published last, so listeners read the already-updated settings.
    ApplicationManager.getApplication().messageBus.syncPublisher(SwSettingsChangedListener.TOPIC)
      .settingsChanged(settings)
  }

  override fun reset() {
    copySettingsFromStorageToView()
  }

  private fun isHubTokenModified(): Boolean {
    val tokenFromStorage = PasswordSafe.instance.get(SwaggerHubManager.PASSWORD_SAFE_ATTRIBUTES)
    // A missing stored token and an empty field count as unchanged, so an untouched page is not
    // reported as modified.
    if (tokenFromStorage?.password == null && hubTokenField.password.isEmpty()) {
      return false
    }
    // The user name is null here, so only a matching password makes these equal.
    return Credentials(null, hubTokenField.password) != tokenFromStorage
  }

  private fun needUpdateRemoteSpecificationsModel(): Boolean {
    val urlsFromSettings = settings.state.remoteSpecificationUrls

    val urlsFromView = remoteSpecificationUrlsView.items

    // Compares the raw table rows, blank ones included, with the filtered stored list; stored [a]
    // against view [a, blank] gives true.
    return urlsFromSettings != urlsFromView
  }

  /**
   * Property initializers run at construction, so this exists before createComponent uses it
   * despite being declared later.
   */
  private val remoteSpecificationUrlsView = UrlsTableView(project)

  internal fun addUrl() {
    remoteSpecificationUrlsView.addUrl()
  }

  /**
   * Appends each URL in list order, with no check for duplicates here.
   */
  internal fun addUrls(urls: List<String>) = urls.forEach(remoteSpecificationUrlsView::addUrl)

  private fun copySettingsFromViewTo(settings: SwaggerSettingsState) {
    // Clears and refills the caller's list in place rather than replacing it.
    settings.remoteSpecificationUrls.apply {
      clear()
      addAll(remoteSpecificationUrlsView.items.copyMeaningfulContents())
    }
    settings.localHubAddress = localHubAddressField.text
  }

  private fun copySettingsFromStorageToView() {
    remoteSpecificationUrlsView.setUrls(settings.state.remoteSpecificationUrls.copyMeaningfulContents())
    // A null stored host shows as an empty field, leaving the placeholder host visible.
    localHubAddressField.text = settings.state.localHubAddress ?: ""
    hubTokenField.text = SwaggerHubManager.retrieveToken() ?: ""
  }

  private fun List<UrlInfo>.copyMeaningfulContents() = filter { it.contentFilter() }
    .map { it.copy() }
    .toMutableList()

  /**
   * Whitespace-only URL strings count as empty and are dropped.
   */
  private fun UrlInfo.contentFilter() = !StringUtil.isEmptyOrSpaces(urlString)
}
