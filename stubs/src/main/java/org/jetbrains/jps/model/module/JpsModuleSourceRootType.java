// Stand-in of JPS's JpsModuleSourceRootType.
package org.jetbrains.jps.model.module;

public interface JpsModuleSourceRootType<P> {
}
