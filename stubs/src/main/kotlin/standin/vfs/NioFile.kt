// Part of the host stand-in: a local file or jar entry as a VirtualFile over java.nio; one instance per path.
package standin.vfs

import com.intellij.openapi.fileTypes.*
import com.intellij.openapi.vfs.VirtualFile
import java.io.IOException
import java.nio.file.*
import java.util.concurrent.*

class NioFile private constructor(private val p: Path) : VirtualFile() {
  private val jar: String? = jars[p.fileSystem]
  private var writes = 0L

  override fun getName() = if (jar != null && p.parent == null) Paths.get(jar).fileName.toString() else p.fileName?.toString() ?: ""
  override fun getPath() = if (jar != null) "$jar!$p" else p.toString().replace('\\', '/')
  override fun getUrl() = (if (jar != null) "jar://" else "file://") + path
  override fun getParent(): VirtualFile? = p.parent?.let(::of)
  override fun getChildren(): Array<VirtualFile> =
    if (isDirectory) Files.list(p).use { s -> s.sorted().map<VirtualFile> { of(it) }.toList().toTypedArray() } else EMPTY_ARRAY
  override fun isDirectory() = Files.isDirectory(p)
  override fun isValid() = Files.exists(p)
  override fun getFileType(): FileType = FileTypeManager.getInstance().getFileTypeByFileName(name)
  override fun contentsToByteArray() = Files.readAllBytes(p)
  override fun setBinaryContent(content: ByteArray) {
    if (jar != null) throw IOException("Read-only: $path")
    p.parent?.let { Files.createDirectories(it) }
    Files.write(p, content)
    writes++
  }
  override fun isWritable() = jar == null && Files.isWritable(p)
  override fun setWritable(writable: Boolean) { p.toFile().setWritable(writable) }
  // The stamp is worked out anew on each call from the disk time in microseconds plus the size
  // plus this instance's write count, and is -1 when the file can't be read, unlike IntelliJ,
  // where the VFS stores the stamp and changes it on each modification.
  override fun getModificationStamp(): Long =
    try { Files.getLastModifiedTime(p).to(TimeUnit.MICROSECONDS) + Files.size(p) + writes } catch (e: IOException) { -1 }
  override fun isInLocalFileSystem() = jar == null
  override fun toNioPath(): Path = if (jar == null) p else super.toNioPath()

  companion object {
    private val files = ConcurrentHashMap<Path, NioFile>()
    private val jars = ConcurrentHashMap<FileSystem, String>()
    private val jarSystems = ConcurrentHashMap<Path, FileSystem>()

    private fun of(path: Path): NioFile = files.computeIfAbsent(path.toAbsolutePath().normalize()) { NioFile(it) }

    /** An existing file by its path; "x.jar!/entry" is an entry of a jar. */
    fun find(path: String): NioFile? {
      val i = path.indexOf("!/")
      if (i >= 0) return jarEntry(Paths.get(path.substring(0, i)), path.substring(i + 1))
      return Paths.get(path).takeIf { Files.exists(it) }?.let(::of)
    }

    /** A "file://" or "jar://" URL. */
    fun findByUrl(url: String) = if (url.startsWith("file://") || url.startsWith("jar://")) find(url.substringAfter("://")) else null

    fun jarEntry(jar: Path, entry: String): NioFile? = try {
      val fs = jarSystems.computeIfAbsent(jar.toAbsolutePath().normalize()) {
        FileSystems.newFileSystem(it).also { fs -> jars[fs] = it.toString().replace('\\', '/') }
      }
      fs.getPath(entry).takeIf { Files.exists(it) }?.let(::of)
    } catch (e: IOException) { null }
  }
}
