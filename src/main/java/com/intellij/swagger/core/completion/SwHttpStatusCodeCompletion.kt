/*
 * Offers common HTTP status codes, each with its reason phrase as type text, when a response key
 * is being completed. In YAML the provider reads an indent from the processing context and also
 * inserts a description line. In JSON the contributor registers its own pattern for property names
 * under responses and inserts only the code.
 */
package com.intellij.swagger.core.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.patterns.PlatformPatterns
import com.intellij.swagger.core.reference.createCondition
import com.intellij.util.ProcessingContext

/**
 * Codes are strings because keys in a specification are strings; mapOf keeps insertion order, so
 * the lookup items are added in ascending numeric order.
 */
private val HTTP_STATUS_CODES = mapOf(
  "100" to "Continue", "101" to "Switching Protocols", "200" to "OK", "201" to "Created", "202" to "Accepted",
  "204" to "No Content", "206" to "Partial Content", "301" to "Moved Permanently", "302" to "Found", "304" to "Not Modified",
  "307" to "Temporary Redirect", "308" to "Permanent Redirect", "400" to "Bad Request", "401" to "Unauthorized",
  "403" to "Forbidden", "404" to "Not Found", "405" to "Method Not Allowed", "406" to "Not Acceptable", "409" to "Conflict",
  "410" to "Gone", "412" to "Precondition Failed", "415" to "Unsupported Media Type", "422" to "Unprocessable Entity",
  "429" to "Too Many Requests", "500" to "Internal Server Error", "501" to "Not Implemented", "502" to "Bad Gateway",
  "503" to "Service Unavailable", "504" to "Gateway Timeout",
)

/**
 * HTTP status codes for a key under YAML `responses`; choosing one adds its `description` on the next line, indented
 * one level below the code.
 */
internal class SwYamlHttpStatusCodeCompletionProvider : CompletionProvider<CompletionParameters>() {
  override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
    // Without an indent in the context, the description starts at column zero.
    val indent = context.get(YAML_RESPONSE_INDENT).orEmpty()
    for ((code, reason) in HTTP_STATUS_CODES) {
      // The text goes in at the tail offset, after the chosen code: choosing 404 with indent "
      // " yields "404:\n    description: Not Found".
      result.addElement(LookupElementBuilder.create(code).withTypeText(reason).withInsertHandler { insertion, _ ->
        insertion.document.insertString(insertion.tailOffset, ":\n${indent}description: $reason")
      })
    }
  }
}

/** HTTP status codes for a property name under JSON `responses`. */
internal class SwJsonHttpStatusCodeCompletionContributor : CompletionContributor() {
  init {
    // A null completion type lets any completion kind use this provider.
    extend(null, PlatformPatterns.psiElement().with(createCondition("isJsonResponsesChild", SwJsonHttpStatusCodeResponsesContainerCondition)),
           object : CompletionProvider<CompletionParameters>() {
             override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
               // There is no insert handler here, so JSON gets only the code itself.
               HTTP_STATUS_CODES.forEach { (code, reason) -> result.addElement(LookupElementBuilder.create(code).withTypeText(reason)) }
             }
           })
  }
}
