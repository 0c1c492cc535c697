/*
 * Download kinds and their subfolders; both NPM kinds share one.
 */
package com.intellij.swagger.core

enum class SwDownloadableFileType(val relativePath: String) {
  REMOTE_SPECIFICATION("remoteSpec"),
  SWAGGER_CODEGEN_JAR("codegen"),
  NPM_LIBRARY_DESCRIPTOR("npmLibraries"),
  NPM_LIBRARY("npmLibraries")
}
