// Stand-in of the IDE's DumbService: indexes are built on demand, so never dumb.
package com.intellij.openapi.project

object DumbService {
  fun isDumb(project: Project) = false
}
