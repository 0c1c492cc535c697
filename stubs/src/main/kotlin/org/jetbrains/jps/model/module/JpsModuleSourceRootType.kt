// Stand-in of JPS's JpsModuleSourceRootType.
package org.jetbrains.jps.model.module

interface JpsModuleSourceRootType<P>
