package com.intellij.swagger.core

import com.intellij.util.Url
import java.nio.file.Path

/**
 * Where a download is stored locally, and where it comes from.
 */
data class FileCoordinates(val path: Path, val remoteUrl: Url)
