/*
 * Endpoints-view side panel that merges the selected endpoint items into one OpenAPI specification
 * and shows it as a YAML preview editor. isAvailable shows the panel when some selected item's
 * provider offers the OpenAPI panel. update drops the old editor, builds the specification and an
 * in-memory preview file in a non-blocking read action off the UI thread, and installs a new
 * editor when that finishes. The current editor is the only mutable state; releaseEditor clears it
 * on each update and on dispose.
 */
package com.intellij.swagger.endpoints.synthetic

import com.intellij.microservices.endpoints.EndpointsElementItem
import com.intellij.microservices.endpoints.EndpointsListItem
import com.intellij.microservices.endpoints.EndpointsSidePanel
import com.intellij.microservices.endpoints.EndpointsSidePanelProvider
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.microservices.oas.serialization.generateOasPreview
import com.intellij.microservices.oas.serialization.getSpecificationByUrls
import com.intellij.microservices.oas.serialization.squashOpenApiSpecifications
import com.intellij.microservices.utils.ENDPOINTS_OPENAPI_ACTIVATED_EVENT
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.createOpenApiPreviewEditor
import com.intellij.testFramework.LightVirtualFile
import com.intellij.ui.components.JBPanelWithEmptyText
import com.intellij.util.ArrayUtil
import com.intellij.util.concurrency.AppExecutorUtil
import java.awt.BorderLayout
import javax.swing.JComponent
import org.jetbrains.yaml.YAMLLanguage

@Suppress("UnstableApiUsage")
class OasEndpointsSidePanel(
  private val project: Project,
) : EndpointsSidePanel, Disposable {

  /**
   * Editor now shown inside component, or null; set only after a background computation yields a
   * specification.
   */
  private var editor: Editor? = null

  /**
   * Its empty text stays visible while no preview editor has been added, for example when nothing
   * gives a specification.
   */
  override val component: JComponent = JBPanelWithEmptyText().apply {
    withEmptyText(SwaggerBundle.message("swagger.endpoints.unavailable"))
    layout = BorderLayout()
  }

  override val title: String = "OpenAPI"

  override fun isAvailable(dataContext: DataContext): Boolean {
    // A missing selection becomes an empty array, so the result is false.
    val selectedItems = dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS) as Array<*>?
    val endpoints = (selectedItems ?: ArrayUtil.EMPTY_OBJECT_ARRAY).toList() as List<EndpointsListItem>
    return isExportAvailable(endpoints)
  }

  override fun update(dataContext: DataContext, isActive: Boolean) {
    // The previous editor is released before the isActive check, so an inactive panel holds no
    // editor.
    releaseEditor()
    if (!isActive) return

    val selectedItems = dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS)?.toList()
    val endpoints = selectedItems as List<EndpointsListItem>? ?: return

    // The callback runs on the UI thread; a null result leaves the panel with only its empty text.
    getOpenApiSpecificationInBackground(endpoints, this) { specificationAndPreview ->
      if (specificationAndPreview != null) {
        val (specification, previewFile) = specificationAndPreview
        val editor = createOpenApiPreviewEditor(project, previewFile)
        // Keeps the merged specification on the editor under EDITOR_MODELS, so code holding the
        // editor can read the model behind the preview.
        editor.putUserData(EDITOR_MODELS, specification)
        component.add(editor.component, BorderLayout.CENTER)
        ENDPOINTS_OPENAPI_ACTIVATED_EVENT.log(project)
        this.editor = editor
      }
    }
  }

  private fun releaseEditor() {
    val myEditor = editor
    if (myEditor != null) {
      EditorFactory.getInstance().releaseEditor(myEditor)
      component.removeAll()
      editor = null
    }
  }

  override fun dispose() {
    releaseEditor()
  }

  companion object {
    val EDITOR_MODELS = Key.create<OpenApiSpecification>("swagger.OasSidePanel.models")

    private fun getOpenApiSpecificationInBackground(
      endpoints: List<EndpointsListItem>,
      uiDisposable: Disposable,
      onFinish: (Pair<OpenApiSpecification, VirtualFile>?) -> Unit,
    ) {
      // Expiry and coalescing are keyed on the panel: a newer request from the same panel
      // supersedes a pending one, and a disposed panel gets no callback.
      ReadAction
          .nonBlocking<Pair<OpenApiSpecification, VirtualFile>?> {
            getOpenApiSpecification(endpoints)
              ?.let { spec ->
                val fileType = FileTypeManager.getInstance().findFileTypeByLanguage(YAMLLanguage.INSTANCE)
                val file = LightVirtualFile("openapi-endpoint-preview.yml", fileType, generateOasPreview(spec))
                return@nonBlocking spec to file
              }
          }
          .expireWith(uiDisposable)
          .coalesceBy(uiDisposable)
          .finishOnUiThread(ModalityState.defaultModalityState(), onFinish)
          .submit(AppExecutorUtil.getAppExecutorService())
    }

    fun getOpenApiSpecification(selectedItems: List<EndpointsListItem>): OpenApiSpecification? {
      // An empty selection yields null; a non-empty one whose items give no specification still
      // passes an empty list to squashOpenApiSpecifications.
      if (selectedItems.isEmpty()) return null
      return selectedItems.asSequence()
          .filterIsInstance<EndpointsElementItem<*, *>>()
          .mapNotNull { getOpenApi(it) }
          .toList()
          .squashOpenApiSpecifications()
    }

    fun isExportAvailable(selectedItems: List<EndpointsListItem>): Boolean {
      // True as soon as one element item's provider is a URL target provider that opts into the
      // panel; other item kinds are skipped.
      return selectedItems.asSequence()
          .filterIsInstance<EndpointsElementItem<*, *>>()
          .map { it.provider }
          .any { provider -> provider is EndpointsUrlTargetProvider && provider.shouldShowOpenApiPanel() }
    }

    private fun <G, E> getOpenApi(element: EndpointsElementItem<G, E>): OpenApiSpecification? {
      val provider = element.provider
      // Any other provider gives null here, so mapNotNull in getOpenApiSpecification drops that
      // item.
      if (provider is EndpointsUrlTargetProvider && provider.shouldShowOpenApiPanel()) {
        val openApi = provider.getOpenApiSpecification(element.group, element.endpoint)
        // fall back to a specification built from the endpoint's URL targets
        return openApi ?: getSpecificationByUrls(provider.getUrlTargetInfo(element.group, element.endpoint))
      }
      return null
    }
  }

  class Provider: EndpointsSidePanelProvider {
    override fun create(project: Project): EndpointsSidePanel = OasEndpointsSidePanel(project)
  }
}
