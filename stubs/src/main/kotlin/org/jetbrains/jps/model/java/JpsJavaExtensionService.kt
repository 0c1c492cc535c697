// Stand-in of JPS's JpsJavaExtensionService.
package org.jetbrains.jps.model.java

class JpsJavaExtensionService private constructor() {
  fun createSourceRootProperties(packagePrefix: String, forGeneratedSources: Boolean) = JavaSourceRootProperties(packagePrefix, forGeneratedSources)

  companion object {
    private val INSTANCE = JpsJavaExtensionService()
    @JvmStatic fun getInstance() = INSTANCE
  }
}
