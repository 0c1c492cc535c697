// Stand-in of the IDE's ModifiableRootModel: changes of a module's roots, applied by commit().
package com.intellij.openapi.roots

interface ModifiableRootModel : ModuleRootModel {
  fun commit()
  fun dispose()
}
