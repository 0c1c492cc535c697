// Stand-in of the IDE's io helpers: digests, index data formats, Path extensions.
package com.intellij.util.io

import java.io.*
import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest
import java.util.HexFormat

object DigestUtil {
  fun md5(): MessageDigest = MessageDigest.getInstance("MD5")

  fun digestToHash(digest: MessageDigest): String = HexFormat.of().formatHex(digest.digest())
}

object DataInputOutputUtil {
  fun readINT(input: DataInput) = input.readInt()

  /**
   * Writes a fixed four bytes, while the IDE uses a variable-length encoding.
   */
  fun writeINT(output: DataOutput, value: Int) = output.writeInt(value)
}

interface DataExternalizer<T> {
  fun save(out: DataOutput, value: T)

  fun read(input: DataInput): T
}

interface KeyDescriptor<T> : DataExternalizer<T>

class EnumeratorStringDescriptor : KeyDescriptor<String> {
  override fun save(out: DataOutput, value: String) = out.writeUTF(value)

  override fun read(input: DataInput): String = input.readUTF()

  companion object {
    val INSTANCE = EnumeratorStringDescriptor()
  }
}

fun Path.createDirectories(): Path = Files.createDirectories(this)

fun Path.isDirectory() = Files.isDirectory(this)
