/*
 * Binds each preview type to a request handler on the preview browser. installOn registers a
 * handler whose enricher stamps requests with the type, and the returned customization keeps that
 * same handler so removeFrom can unregister it later. The three objects differ only in the preview
 * type they pass.
 */
package com.intellij.swagger.core.ui.browser.strategy

import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.ui.SwPreviewType
import com.intellij.swagger.core.ui.jcefHandler.SwRequestMetadataEnricher
import com.intellij.swagger.core.ui.jcefHandler.SwaggerResourceRequestHandler
import com.intellij.ui.jcef.JBCefBrowser

/**
 * A preview flavour: installing it on the browser makes the browser's requests carry its preview type.
 */
interface SwPreviewProviderStrategy {
  fun installOn(textEditor: TextEditor, browser: JBCefBrowser, file: VirtualFile, project: Project): SwPreviewCustomization
}

/**
 * What a strategy installed on a browser, so that it can be removed again.
 */
class SwPreviewCustomization(val previewType: SwPreviewType, private val requestHandler: SwaggerResourceRequestHandler) {
  fun removeFrom(textEditor: TextEditor, browser: JBCefBrowser) {
    // Removes the handler instance that installOn registered for this browser.
    browser.jbCefClient.removeRequestHandler(requestHandler, browser.cefBrowser)
  }
}

abstract class SwRequestHandlingStrategy(private val previewType: SwPreviewType) : SwPreviewProviderStrategy {
  override fun installOn(textEditor: TextEditor, browser: JBCefBrowser, file: VirtualFile, project: Project): SwPreviewCustomization {
    // One enricher per handler, built for this strategy's preview type.
    val handler = SwaggerResourceRequestHandler(listOf(SwRequestMetadataEnricher(previewType)))
    browser.jbCefClient.addRequestHandler(handler, browser.cefBrowser)
    // Callers must keep this object to undo the registration.
    return SwPreviewCustomization(previewType, handler)
  }
}

object SwaggerUiProviderStrategy : SwRequestHandlingStrategy(SwPreviewType.SWAGGER_UI)

object RedocProviderStrategy : SwRequestHandlingStrategy(SwPreviewType.REDOC)

object AsyncApiProviderStrategy : SwRequestHandlingStrategy(SwPreviewType.ASYNCAPI)
