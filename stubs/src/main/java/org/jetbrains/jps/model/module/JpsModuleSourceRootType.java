// Stand-in of JPS's JpsModuleSourceRootType: a kind of source root with properties of type P.
package org.jetbrains.jps.model.module;

public interface JpsModuleSourceRootType<P> {
}
