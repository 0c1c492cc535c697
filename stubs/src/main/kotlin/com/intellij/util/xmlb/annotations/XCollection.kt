// Stand-in of the IDE's @XCollection: a collection property kept as repeated elements.
package com.intellij.util.xmlb.annotations

annotation class XCollection(val style: Style = Style.v1) {
  enum class Style { v1, v2 }
}
