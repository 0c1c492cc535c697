// Stand-in of the IDE's ModifiableRootModel: changes of a module's roots, applied by commit().
package com.intellij.openapi.roots;

public interface ModifiableRootModel extends ModuleRootModel {
  void commit();

  void dispose();
}
