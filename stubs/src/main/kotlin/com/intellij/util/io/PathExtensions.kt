// Stand-in of the IDE's Path extensions in com.intellij.util.io.
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path

fun Path.createDirectories(): Path = Files.createDirectories(this)

fun Path.isDirectory(): Boolean = Files.isDirectory(this)
