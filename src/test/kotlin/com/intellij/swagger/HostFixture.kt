package com.intellij.swagger

import standin.PluginLoader
import standin.ProjectImpl
import standin.ide.Host
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText

/** A temporary folder with the given files, opened as a project in the stand-in host, where gestures are played. */
class HostFixture(vararg files: Pair<String, String>) {
  val dir: Path = Files.createTempDirectory("project")
  val project: ProjectImpl
  private val host: Host

  init {
    loaded
    for ((name, text) in files) dir.resolve(name).also { it.parent.createDirectories() }.writeText(text.trimIndent() + "\n")
    project = ProjectImpl.open(dir)
    host = Host(project)
  }

  /** What the host prints for the gesture. */
  fun play(vararg gesture: String): String = synchronized(HostFixture) {
    val out = System.out
    val buffer = ByteArrayOutputStream()
    System.setOut(PrintStream(buffer, true))
    try {
      host.play(gesture.toList())
    }
    finally {
      System.setOut(out)
    }
    buffer.toString().trim()
  }

  companion object {
    private val loaded by lazy { PluginLoader.load() }
  }
}
