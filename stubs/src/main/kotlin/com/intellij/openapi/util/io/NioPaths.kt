// Stand-in of the IDE's String.toNioPath().
package com.intellij.openapi.util.io

import java.nio.file.Path

fun String.toNioPath(): Path = Path.of(this)
