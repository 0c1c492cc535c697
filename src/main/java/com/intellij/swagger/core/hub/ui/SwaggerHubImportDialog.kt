/*
 * Dialog that searches SwaggerHub specifications and shows them in a paged, multi-select list. The
 * filter panels and the search field write into the shared myCurrentRequest and call
 * searchSpecifications, which resets the page to 0 and clears the list. Scrolling past 60% of the
 * list fetches the next page and appends it. Each load runs SwaggerHubSpecificationsLoader on the
 * application executor with a fresh promise, and its result or error is applied on the UI thread
 * only while the dialog is not disposed. After OK, or a double-click, the caller reads the chosen
 * URLs through getSelectedSpecificationUrls.
 */
package com.intellij.swagger.core.hub.ui

import com.intellij.openapi.application.AppUIExecutor
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.hub.HubRequest
import com.intellij.swagger.core.hub.HubSpecificationModel
import com.intellij.swagger.core.hub.SwaggerHubManager
import com.intellij.swagger.core.hub.SwaggerHubSortingOrderingFilter
import com.intellij.swagger.core.hub.SwaggerHubStateFilter
import com.intellij.swagger.core.hub.SwaggerHubVisibilityFilter
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.SearchTextField
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.ui.JBUI
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.JScrollBar
import org.jetbrains.concurrency.AsyncPromise

class SwaggerHubImportDialog(project: Project) : DialogWrapper(project, false) {
  /**
   * Set only through setBusy and read only by the scroll listener, so a page is not requested
   * again while one is loading.
   */
  private var myLoadingInProgress = false
  /**
   * Starts with an empty search string, page 0 and BUNCH_SIZE items per page; every filter and the
   * search field change this one object before reloading.
   */
  internal val myCurrentRequest: HubRequest = HubRequest("", limit = BUNCH_SIZE, page = 0, project = project)
  /**
   * Holds the latest promise so a new search or dispose can cancel it.
   */
  private var myExecutedRequest: AsyncPromise<List<HubSpecificationModel>>? = null

  /**
   * Each filter panel shows its current value from myCurrentRequest; on change it writes the new
   * value and restarts the search from page 0.
   */
  private val mySortingFilter = object : SwaggerHubRequestFilterPanel<SwaggerHubSortingOrderingFilter>(
    SwaggerHubSortingOrderingFilter.values().toList(),
    SwaggerBundle.message("settings.hub.filters.sort.by")
  ) {
    override fun retrieveFilterValue(): String {
      return myCurrentRequest.sortingAndOrdering.presentableName
    }

    override fun applyChanges(value: SwaggerHubSortingOrderingFilter) {
      myCurrentRequest.sortingAndOrdering = value
      searchSpecifications()
    }
  }

  private val myVisibilityFilter = object : SwaggerHubRequestFilterPanel<SwaggerHubVisibilityFilter>(
    SwaggerHubVisibilityFilter.values().toList(),
    SwaggerBundle.message("settings.hub.filters.visibility")
  ) {
    // Visibility can be changed only when a non-empty SwaggerHub token is stored.
    override fun isEnabled(): Boolean {
      return !SwaggerHubManager.retrieveToken().isNullOrEmpty()
    }

    override fun retrieveFilterValue(): String {
      return myCurrentRequest.visibilityType.presentableName
    }

    override fun applyChanges(value: SwaggerHubVisibilityFilter) {
      myCurrentRequest.visibilityType = value
      searchSpecifications()
    }
  }

  private val myStateFilter = object : SwaggerHubRequestFilterPanel<SwaggerHubStateFilter>(
    SwaggerHubStateFilter.values().toList(),
    SwaggerBundle.message("settings.hub.filters.state")
  ) {
    override fun retrieveFilterValue(): String {
      return myCurrentRequest.stateType.presentableName
    }

    override fun applyChanges(value: SwaggerHubStateFilter) {
      myCurrentRequest.stateType = value
      searchSpecifications()
    }
  }

  private val myOwnerFilter = SwaggerHubOwnerFilter(this)

  private val mySpecificationsList = JBList<HubSpecificationModel>()
  private val myListModel = DefaultListModel<HubSpecificationModel>()

  private val myScrollPane = JBScrollPane(mySpecificationsList)
  private val mySearchField = SearchTextField(false)

  /**
   * DialogWrapper needs init() to be called from the constructor. This block comes after all
   * property initializers, so the fields that init() wires up are already set.
   */
  init {
    init()
  }

  override fun init() {
    super.init()

    mySpecificationsList.model = myListModel
    mySpecificationsList.cellRenderer = SwaggerHubSpecificationRenderer()
    myScrollPane.preferredSize = JBUI.size(500, 300)
    myScrollPane.verticalScrollBar.addAdjustmentListener { event ->
      // Skip the event while loading or while the scroll bar is still being adjusted
      if (!myLoadingInProgress && !event.valueIsAdjusting) {
        // Load new data in the background
        val scrollBar: JScrollBar = myScrollPane.verticalScrollBar

        val currentScrollerBottomPosition: Int = scrollBar.value + scrollBar.height
        // Example: value 200 plus height 100, against a maximum of 500, gives 300 / 500 = 0.6,
        // which reaches the threshold and loads the next page.
        val scrolledItemsPercent: Double = currentScrollerBottomPosition / myScrollPane.verticalScrollBar.maximum.toDouble()

        // An empty model means the first page is still loading or found nothing, so there is no
        // further page to fetch.
        if (!myListModel.isEmpty && scrolledItemsPercent >= LOAD_BUNCH_AFTER_SCROLLED_PERCENT) {
          loadNextSpecificationsBunch()
        }
      }
    }
    mySearchField.addKeyboardListener(object : KeyAdapter() {
      override fun keyPressed(e: KeyEvent?) {
        // Only Enter starts a search; the event is consumed so no other listener also acts on it.
        if (e != null && e.keyCode == KeyEvent.VK_ENTER) {
          e.consume()
          myCurrentRequest.searchedValue = mySearchField.text
          searchSpecifications()
        }
      }
    })

    setOKButtonText(SwaggerBundle.message("settings.remote.specification.add.selected.specifications"))
    title = SwaggerBundle.message("settings.remote.specification.add.url.from.hub.title")
    mySpecificationsList.emptyText.text = SwaggerBundle.message("settings.remote.specification.nothing.found.empty.text")

    addSpecificationOnDoubleClick(mySpecificationsList)
    // The first search runs when the dialog opens, with empty search text.
    searchSpecifications()
  }

  override fun dispose() {
    // Cancels a pending load before the dialog's resources are released.
    myExecutedRequest?.cancel()
    super.dispose()
  }

  /**
   * Returns the URLs of the selected rows, or an empty list when nothing is selected.
   */
  fun getSelectedSpecificationUrls(): List<String> {
    return mySpecificationsList.selectedValuesList.map { it.url }
  }

  override fun createCenterPanel(): JComponent {
    return panel {
      row {
        cell(mySearchField).align(AlignX.FILL)
        cell(myOwnerFilter.component).align(AlignX.FILL)
      }
      row {
        cell(mySortingFilter.component).align(AlignX.FILL)
        cell(myVisibilityFilter.component).align(AlignX.FILL)
        cell(myStateFilter.component).align(AlignX.FILL)
      }
      row {
        cell(myScrollPane).align(Align.FILL)
      }.resizableRow()
    }
  }

  /**
   * Keeps the busy spinner, the empty-list text and the loading flag in step.
   */
  private fun setBusy(isBusy: Boolean) {
    mySpecificationsList.setPaintBusy(isBusy)
    mySpecificationsList.emptyText.text =
      if (isBusy) SwaggerBundle.message("settings.remote.specification.loading.empty.text")
      else SwaggerBundle.message("settings.remote.specification.nothing.found.empty.text")
    myLoadingInProgress = isBusy
  }

  internal fun searchSpecifications() {
    // A new search always starts again from the first page.
    myCurrentRequest.page = 0
    loadAndDisplaySpecifications(true)
  }

  private fun loadNextSpecificationsBunch() {
    // Increment the page
    myCurrentRequest.page++
    loadAndDisplaySpecifications()
  }

  /**
   * With clearModel the previous request is cancelled and the list emptied; without it, the new
   * page is appended to the rows already shown.
   */
  private fun loadAndDisplaySpecifications(clearModel: Boolean = false) {
    // Clear the specifications to show a new bunch
    if (clearModel) {
      myExecutedRequest?.cancel()
      myListModel.removeAllElements()
    }

    // Show progress indicator
    setBusy(true)

    // Execute API request
    val promiseLoadAndDisplayBunch = AsyncPromise<List<HubSpecificationModel>>()
    // The loader runs off the UI thread with the promise and this dialog; the callbacks below fire
    // once that promise is settled.
    AppExecutorUtil.getAppExecutorService().execute(
      SwaggerHubSpecificationsLoader(
        promiseLoadAndDisplayBunch,
        this
      )
    )
    // Stored before the callbacks are attached, so a later search or dispose can cancel this load.
    myExecutedRequest = promiseLoadAndDisplayBunch

    promiseLoadAndDisplayBunch.onError { throwable ->
      Logger.getInstance(SwaggerHubImportDialog::class.java).warn("Unable to load specifications from SwaggerHub", throwable)
      // Swing state must change on the UI thread; expireWith drops the update if the dialog was
      // disposed first. On error, the rows already loaded stay in the list.
      AppUIExecutor.onUiThread(ModalityState.stateForComponent(myScrollPane))
        .expireWith(myDisposable)
        .execute { setBusy(false) }
    }.onSuccess { specificationsList ->
      AppUIExecutor.onUiThread(ModalityState.stateForComponent(myScrollPane))
        .expireWith(myDisposable)
        .execute {
          // Add the bunch and hide progress indicator
          myListModel.addAll(specificationsList)
          // Clearing busy state re-enables scroll-triggered loading.
          setBusy(false)
        }
    }
  }

  private fun addSpecificationOnDoubleClick(specificationsList: JBList<HubSpecificationModel>) {
    object : DoubleClickListener() {
      override fun onDoubleClick(event: MouseEvent): Boolean {
        // Double-clicking a row confirms the dialog; returning true marks the click as handled.
        doOKAction()
        return true
      }
    }.installOn(specificationsList)
  }

  companion object {
    /**
     * Page size sent with every request.
     */
    private const val BUNCH_SIZE: Int = 40
    /**
     * Fraction of the scroll range at which the next page is fetched.
     */
    private const val LOAD_BUNCH_AFTER_SCROLLED_PERCENT = 0.6
  }
}
