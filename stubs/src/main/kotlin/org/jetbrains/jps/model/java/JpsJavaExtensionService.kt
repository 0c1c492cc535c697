// Stand-in of JPS's JpsJavaExtensionService, JavaSourceRootType and JavaSourceRootProperties.
package org.jetbrains.jps.model.java

import org.jetbrains.jps.model.module.JpsModuleSourceRootType

class JavaSourceRootProperties(val packagePrefix: String, val isForGeneratedSources: Boolean)

class JavaSourceRootType private constructor() : JpsModuleSourceRootType<JavaSourceRootProperties> {
  companion object {
    val SOURCE = JavaSourceRootType()
  }
}

class JpsJavaExtensionService private constructor() {
  fun createSourceRootProperties(packagePrefix: String, forGeneratedSources: Boolean) = JavaSourceRootProperties(packagePrefix, forGeneratedSources)

  companion object {
    // A new instance per call here; JPS returns one shared service.
    fun getInstance() = JpsJavaExtensionService()
  }
}
