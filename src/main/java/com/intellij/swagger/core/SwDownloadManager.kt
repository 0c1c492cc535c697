/*
 * Maps remote URLs to cache files under an "openapi" folder of the IDE system directory, downloads
 * them and removes stale ones. calculateLocalUrlFromRemote checks a URL and turns it into a
 * per-type folder plus a hash folder. downloadFile then fetches the URL, fixes the extension from
 * the response and returns the file from the virtual file system. Downloads, per-type folder
 * creation and each deletion of an outdated entry go through performIoOperationSafely, which logs
 * IO and security failures and returns null.
 */
package com.intellij.swagger.core

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.PathUtil
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.io.DigestUtil
import com.intellij.util.io.HttpRequests
import com.intellij.util.io.isDirectory
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import kotlin.io.path.exists

object SwDownloadManager {
  private val myDownloadDirectory: Path = Paths.get(PathManager.getSystemPath()).resolve("openapi")

  private val allowedSchemes = setOf("http", "https", "file")

  /**
   * Creates the root when the object is first used; per-type folders are created on demand by
   * ensureAppropriateSubDirectoryExists.
   */
  init {
    Files.createDirectories(myDownloadDirectory)
  }

  @Deprecated("In some cases it's impossible to compute a precise file path " +
              "before actually making a http-request because of unknown file type, " +
              "another approach should be introduced")
  fun calculateLocalUrlFromRemote(
    urlString: String,
    fileType: SwDownloadableFileType,
    asLocalIfNoScheme: Boolean = true
  ): FileCoordinates? {
    val downloadDirectory = ensureAppropriateSubDirectoryExists(fileType) ?: return null

    val tunedUrl = SwUrlTuner.tuneUrl(urlString)
    val url = Urls.parse(tunedUrl, asLocalIfNoScheme) ?: return null
    if (!isAcceptableUrl(url)) {
      return null
    }
    val path = downloadDirectory.resolve(url.path.toFilePath())

    return FileCoordinates(path, url)
  }

  fun downloadFile(
    urlString: String,
    fileType: SwDownloadableFileType,
    progressIndicator: ProgressIndicator?,
    force: Boolean = false
  ): VirtualFile? {
    val coordinates = calculateLocalUrlFromRemote(urlString, fileType) ?: return null
    return downloadFile(coordinates, progressIndicator, force)
  }

  fun downloadFile(
    fileCoordinates: FileCoordinates,
    progressIndicator: ProgressIndicator?,
    force: Boolean = false
  ): VirtualFile? {

    // A task that is already cancelled gets null before any request is built.
    if (progressIndicator?.isCanceled == true) return null

    val downloadedFile = performIoOperationSafely("Unable to download file from url: " + fileCoordinates.remoteUrl) {
      HttpRequests.request(fileCoordinates.remoteUrl)
        .tuner { SwConnectionTuner.tuneConnection(it) }
        .connect { request ->
          val targetFile = adjustFileExtension(fileCoordinates.path, request.connection)

          // An existing file counts as cached and is returned as is; with force it is deleted and
          // saved again.
          if (targetFile.exists()) {
            if (!force) return@connect targetFile
            Files.delete(targetFile.toPath())
          }
          request.saveToFile(targetFile, progressIndicator)
        }
    }

    // Null if the request failed or left no file; otherwise the file is looked up in the virtual
    // file system without a refresh.
    return downloadedFile?.takeIf { it.exists() }?.toPath()?.let {
      VfsUtil.findFile(it, false)
    }
  }

  /**
   * Prunes top-level entries of the type's folder that are not in filesToIgnore. Matching uses
   * File equality, so ignored files need the same path form as the listing. Each entry is deleted
   * separately, so one failure is logged and the rest still run.
   */
  fun deleteOutdatedDownloads(filesToIgnore: Set<File>, fileType: SwDownloadableFileType) {
    val downloadDirectory = getFullPath(fileType)
    if (!downloadDirectory.exists() || !downloadDirectory.isDirectory()) return

    Files.list(downloadDirectory).use { filesStream ->
      filesStream
        .filter { it.toFile() !in filesToIgnore }
        .forEach { performIoOperationSafely("Unable to delete outdated download: $it", OutdatedPathDeleter(it, filesToIgnore)) }
    }
  }

  internal fun adjustFileExtension(path: Path, connection: URLConnection): File {
    // Made system-independent so that splitting on "/" finds the last name on any OS.
    val defaultFileName = PathUtil.toSystemIndependentName(path.toString()).getFileName()
    val extensions = mapOf("application/json" to ".json", "application/yaml" to ".yaml",
                           "application/java-archive" to ".jar", "application/tar+gzip" to ".tgz")
    // A name of a known type (or ".yml") is kept; any other, such as a hub's version, gets the content type's
    // extension, its parameters (such as "; charset=utf-8") ignored; an unknown or missing type gives ".tmp".
    if (".${FileUtilRt.getExtension(defaultFileName).lowercase()}" in extensions.values + ".yml") {
      return path.toFile()
    }
    val extension = extensions[connection.getHeaderField("content-type")?.substringBefore(';')?.trim()] ?: ".tmp"

    // Example: ".../abc/spec" with "application/yaml" becomes ".../abc/spec.yaml", a hub's ".../abc/1.0.0" becomes
    // ".../abc/1.0.0.yaml". Parent is null only for a bare name, which is then kept unchanged.
    return (path.parent?.resolve(defaultFileName + extension)
            ?: path).toFile()
  }

  private fun String.getFileName(): String {
    return this.split("/").last()
  }

  /**
   * Walks the whole tree, including startDir. Files that are not ignored are deleted; each
   * directory, once its children are done, is removed only if it is empty and not itself ignored.
   */
  internal fun deleteSpecificationDir(startDir: Path, filesToIgnore: Set<File>) {
    Files.walkFileTree(startDir, object : SimpleFileVisitor<Path>() {
      override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
        if (file.toFile() !in filesToIgnore) {
          Files.deleteIfExists(file)
        }
        return FileVisitResult.CONTINUE
      }

      override fun postVisitDirectory(dir: Path, exc: IOException?): FileVisitResult {
        // directories that still hold ignored files are kept
        val isEmpty = Files.list(dir).use { !it.findAny().isPresent }
        if (isEmpty && dir.toFile() !in filesToIgnore) {
          Files.deleteIfExists(dir)
        }
        return FileVisitResult.CONTINUE
      }
    })
  }

  // the file is placed in a directory named after the MD5 hash of the url path
  private fun String.toFilePath(): String {
    val fileName = this.getFileName()

    val md5 = DigestUtil.md5()
    md5.update(this.toByteArray(Charsets.UTF_8))
    val md5Dir = DigestUtil.digestToHash(md5)

    return "$md5Dir/$fileName"
  }

  internal fun getFullPath(downloadableFileType: SwDownloadableFileType) = myDownloadDirectory.resolve(downloadableFileType.relativePath)

  /**
   * Accepts only http, https and file URLs with a non-empty path, so an ftp URL is rejected
   * whatever its path.
   */
  private fun isAcceptableUrl(url: Url): Boolean = when {
    url.scheme !in allowedSchemes -> false
    url.path.isEmpty() -> false
    else -> true
  }

  /**
   * Returns the created or existing folder, or null after logging if it can't be made.
   */
  private fun ensureAppropriateSubDirectoryExists(fileType: SwDownloadableFileType): Path? = performIoOperationSafely(
    "Unable to create directory for downloadable file of type \"$fileType\"") { Files.createDirectories(getFullPath(fileType)) }

  /**
   * Only IOException and SecurityException are caught and logged with the description; other
   * exceptions propagate. An operation that itself returns null looks the same as a failure.
   */
  internal fun <T> performIoOperationSafely(customDescription: String, operation: () -> T): T? = try {
    operation()
  }
  catch (ex: IOException) {
    logger<SwDownloadManager>().warn("Unable to process file. $customDescription", ex)
    null
  }
  catch (ex: SecurityException) {
    logger<SwDownloadManager>().warn("Unable to access file. $customDescription", ex)
    null
  }
}
