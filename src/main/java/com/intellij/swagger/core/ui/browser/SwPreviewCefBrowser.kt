/*
 * Shows an OpenAPI specification as a web page in an embedded Chromium browser, as a file editor.
 * The constructor builds a JCEF client and a blank browser, installs the given strategy, and
 * queues the first page load. It also reloads the page whenever the editor color scheme changes.
 * Strategy switches and page loads are posted to one BackgroundTaskQueue, which runs them one
 * after another. Each load builds its URL from the file, the project and the preview type of the
 * current customization. dispose drops pending tasks and frees both browser and client, after
 * which isValid returns false.
 */
package com.intellij.swagger.core.ui.browser

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorState
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.progress.BackgroundTaskQueue
import com.intellij.openapi.progress.PerformInBackgroundOption
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.ui.SwPreviewType
import com.intellij.swagger.core.ui.browser.strategy.SwPreviewCustomization
import com.intellij.swagger.core.ui.browser.strategy.SwPreviewProviderStrategy
import com.intellij.swagger.core.ui.rest.prepareUIWebPageUrl
import com.intellij.ui.jcef.JBCefApp
import com.intellij.ui.jcef.JBCefBrowser
import java.beans.PropertyChangeListener
import javax.swing.JComponent

class SwPreviewCefBrowser(
    private val myFile: VirtualFile,
    private val textEditor: TextEditor,
    private val myProject: Project,
    previewProviderStrategy: SwPreviewProviderStrategy
) : UserDataHolderBase(), FileEditor {

    /**
     * Set by applyNewStrategy inside init, so every later reader finds it assigned.
     */
    private lateinit var previewCustomization: SwPreviewCustomization
    private var isDisposed: Boolean = false

    private val myCefBrowser: JBCefBrowser
    /**
     * Property initializers run before the init block, so this queue already exists when init
     * queues the first load.
     */
    private val myTaskQueue = BackgroundTaskQueue(
        myProject,
        SwaggerBundle.message("ui.preparing.component.task.title", "OpenAPI Preview Editor")
    )

    init {
        val client = JBCefApp.getInstance().createClient()
        // Set on the client before the browser is built on it.
        client.setProperty("JBCefClient.JSQuery.poolSize", 100)

        myCefBrowser = JBCefBrowser.createBuilder()
            .setUrl("about:blank")
            .setClient(client)
            .build()

        // Must precede the first load, because loadHtml reads the preview type from this
        // customization.
        applyNewStrategy(previewProviderStrategy)
        loadHtmlInBackground(myFile, PerformInBackgroundOption.ALWAYS_BACKGROUND)

        // The connection is tied to textEditor, so the subscription lasts until the text editor is
        // disposed, not this preview.
        ApplicationManager.getApplication().messageBus.connect(textEditor).subscribe(
            EditorColorsManager.TOPIC,
            EditorColorsListener { loadHtmlInBackground(myFile, PerformInBackgroundOption.ALWAYS_BACKGROUND) }
        )
    }

    fun applyStrategy(strategy: SwPreviewProviderStrategy) {
        myTaskQueue.run(
            object : Task.Backgroundable(
                myProject,
                SwaggerBundle.message("ui.preparing.component.task.title", "OpenAPI Preview Editor"),
                true,
                PerformInBackgroundOption.ALWAYS_BACKGROUND
            ) {
                override fun run(indicator: ProgressIndicator) {
                    // Runs inside the queue, so removing the old customization cannot overlap a
                    // load that reads it.
                    disposeOldStrategy()
                    applyNewStrategy(strategy)
                    // This queues another task behind the current one rather than loading inline.
                    loadHtmlInBackground(myFile, PerformInBackgroundOption.ALWAYS_BACKGROUND)
                }
            }
        )
    }

    private fun disposeOldStrategy() {
        previewCustomization.removeFrom(textEditor, myCefBrowser)
    }

    private fun applyNewStrategy(strategy: SwPreviewProviderStrategy) {
        previewCustomization = strategy.installOn(textEditor, myCefBrowser, myFile, myProject)
    }

    fun getSelectedPreviewType(): SwPreviewType {
        return previewCustomization.previewType
    }

    fun loadHtmlInBackground(
        specification: VirtualFile,
        backgroundOption: PerformInBackgroundOption,
        handleSuccess: () -> Unit = {}
    ) {
        val title = SwaggerBundle.message("ui.preparing.component.task.title", "OpenAPI Preview Editor")
        // onSuccess runs on the UI thread after run finishes without cancellation or an exception;
        // the default handleSuccess does nothing.
        myTaskQueue.run(object : Task.Backgroundable(myProject, title, true, backgroundOption) {
            override fun run(indicator: ProgressIndicator) {
                loadHtml(specification)
            }

            override fun onSuccess() {
                handleSuccess()
            }
        })
    }

    internal fun loadHtml(specification: VirtualFile) {
        // When no URL can be built, the browser keeps the page it already shows.
        val url = prepareUIWebPageUrl(specification, myProject, previewCustomization.previewType) ?: return
        myCefBrowser.loadURL(url)
    }

    fun openDevTools() {
        myCefBrowser.openDevtools()
    }

    override fun getComponent(): JComponent {
        return myCefBrowser.component
    }

    override fun getPreferredFocusedComponent(): JComponent {
        return myCefBrowser.component
    }

    override fun getName(): String {
        return "OpenAPI"
    }

    /**
     * Editor state is ignored, since the page is rebuilt from the file on every load.
     */
    override fun setState(state: FileEditorState) {}

    /**
     * Always false, because the preview only displays the file and never edits it.
     */
    override fun isModified(): Boolean {
        return false
    }

    override fun addPropertyChangeListener(listener: PropertyChangeListener) {
    }

    override fun dispose() {
        // Clearing first stops queued loads from starting against the browser disposed next.
        myTaskQueue.clear()
        Disposer.dispose(myCefBrowser)
        // The client was created here, not by the browser, so disposing the browser leaves it.
        Disposer.dispose(myCefBrowser.jbCefClient)
        isDisposed = true
    }

    override fun isValid(): Boolean {
        return !isDisposed
    }

    override fun removePropertyChangeListener(listener: PropertyChangeListener) {
    }

    override fun getFile(): VirtualFile {
        return myFile
    }
}
