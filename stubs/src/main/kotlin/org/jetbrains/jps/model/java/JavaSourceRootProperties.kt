// Stand-in of JPS's JavaSourceRootProperties.
package org.jetbrains.jps.model.java

class JavaSourceRootProperties(val packagePrefix: String, val isForGeneratedSources: Boolean)
