package com.intellij.swagger.core

/**
 * The body and MIME type of one response of the preview server.
 */
class SwaggerResource(val content: ByteArray, val contentType: String)
