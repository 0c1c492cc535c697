// Stand-in of the IDE's ProcessOutputTypes.
package com.intellij.execution.process

import com.intellij.openapi.util.Key

object ProcessOutputTypes {
  @JvmField val STDOUT = Key<Any>("stdout")
  @JvmField val STDERR = Key<Any>("stderr")
  @JvmField val SYSTEM = Key<Any>("system")
}
