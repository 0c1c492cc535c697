// Stand-in of the IDE's ModifiableRootModel.
package com.intellij.openapi.roots

interface ModifiableRootModel : ModuleRootModel {
  fun commit()
  fun dispose()
}
