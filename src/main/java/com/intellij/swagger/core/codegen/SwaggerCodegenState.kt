/*
 * Runs the Swagger code generator as an external Java process and post-processes its output.
 * startProcess first downloads the generator jar in the background. createCommandLine then probes
 * the jar with a "version" run, checks the JDK and creates the output folder, failing with
 * CantRunException before anything launches. A termination listener acts only on exit code 0: it
 * locates the output folder and runs the importers that apply implicitly. It then sends a
 * notification offering the remaining importers for manual use.
 */
package com.intellij.swagger.core.codegen

import com.intellij.execution.CantRunException
import com.intellij.execution.configurations.CommandLineState
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.ColoredProcessHandler
import com.intellij.execution.process.OSProcessHandler
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessOutput
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.util.ExecUtil
import com.intellij.openapi.application.ex.ApplicationUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.NioPathUtil
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwDownloadManager
import com.intellij.swagger.core.SwDownloadableFileType
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.codegen.autoImport.GeneratedCodeProcessor
import com.intellij.swagger.core.notifications.SwaggerNotifications
import com.intellij.util.io.createDirectories
import java.io.File
import java.io.IOException
import java.nio.file.Paths
import kotlin.io.path.exists

class SwaggerCodegenState(
  private val configuration: SwaggerCodegenRunConfiguration,
  environment: ExecutionEnvironment?,
) : CommandLineState(environment) {

  private fun createCommandLine(generatorJar: VirtualFile): GeneralCommandLine {
    val jdkPath = findJdkPathByShortName(configuration.jdkPath)
    // The version probe runs off the calling thread; testRunCodegen returns null for a blank JDK
    // path, so the stderr check passes and the no-JDK check below reports that case instead.
    val generatorStdErr: String? = performInBackground {
      testRunCodegen(
        generatorPath = generatorJar.path,
        javaPath = jdkPath,
        parameters = CliCommand().addSingleWordArgument("version").asStringArray()
      )?.stderr
    }
    // Errors reported by the version check mean the generator is not usable
    if (!generatorStdErr.isNullOrEmpty()) {
      throw CantRunException(SwaggerBundle.message("run.configuration.codegen.validation.generator.not.downloaded"))
    }

    if (jdkPath.isBlank()) {
      throw CantRunException(SwaggerBundle.message("run.configuration.codegen.validation.no.jdk"))
    }

    // The folder must exist before launch, since the process is started with it as a target.
    if (!ensureDirectoriesExist(configuration)) {
      throw CantRunException(SwaggerBundle.message("run.configuration.codegen.validation.directories.not.created"))
    }

    return GeneralCommandLine()
      .withExePath(jdkPath)
      .withWorkDirectory(configuration.workingDirectory)
      .withParameters(
        *buildParametersFromConfiguration(
          configuration = configuration,
          generatorPath = generatorJar.path
        )
      )
  }

  override fun startProcess(): OSProcessHandler {
    val generatorJar: VirtualFile? = performInBackground {
      SwDownloadManager.downloadFile(
        url = configuration.generatorType.url,
        type = SwDownloadableFileType.SWAGGER_CODEGEN_JAR,
        ProgressManager.getGlobalProgressIndicator(),
        showProgress = false
      )
    }

    // A jar that failed to download, or a VirtualFile that is no longer valid, stops the run
    // before any command line is built.
    if (generatorJar == null || !generatorJar.isValid) {
      throw CantRunException(SwaggerBundle.message("run.configuration.codegen.validation.generator.not.downloaded"))
    }

    val handler = ColoredProcessHandler(createCommandLine(generatorJar))
    handler.addProcessListener(object : ProcessAdapter() {
      override fun processTerminated(event: ProcessEvent) {
        super.processTerminated(event)

        // A null result from a non-zero exit code, or a folder that does not exist, skips the
        // import and the notification entirely.
        findGeneratedDirectoryOrNull(event)?.takeIf(VirtualFile::exists)?.let { generatedDirectory ->
          processGeneratedFiles(
            generatedRoot = generatedDirectory,
            project = configuration.project
          )
        }
      }
    })

    return handler
  }

  private fun ensureDirectoriesExist(configuration: SwaggerCodegenRunConfiguration): Boolean {
    return try {
      // createDirectories also creates missing parent folders; an IOException is logged and turned
      // into false, which createCommandLine reports as CantRunException.
      NioPathUtil.toNioPath(configuration.generateToPath).let { generatedDir ->
        if (!generatedDir.exists()) {
          generatedDir.createDirectories()
        }
      }
      true
    } catch (exception: IOException) {
      Logger.getInstance(SwaggerCodegenState::class.java).warn("Unable to create directory for generated code", exception)
      false
    }
  }

  private fun processGeneratedFiles(generatedRoot: VirtualFile, project: Project) {
    // Only importers that accept this folder are kept, and the groupBy key splits them into
    // implicit (true) and manual (false) ones.
    val importers =
      GeneratedCodeProcessor.EP_NAME
        .extensionList
        .filter { importer -> importer.canImport(generatedRoot, project) }
        .groupBy { importer -> importer.shouldInvokeImplicitly() }

    importers[true]?.forEach { importer -> importer.importToProject(generatedRoot, project) }

    // The notification is sent even when no importer matched, in which case it receives an empty
    // manual list.
    SwaggerNotifications.notifySuccessfulGenerationWithOptions(
      settingsRoot = generatedRoot,
      manualImporters = importers[false] ?: emptyList(),
      project = project
    )
  }

  private fun findGeneratedDirectoryOrNull(event: ProcessEvent): VirtualFile? =
    when (event.exitCode) {
      // Refreshing is needed because the files were written by an external process that the VFS
      // has not yet seen.
      0 -> VfsUtil.findFile(Paths.get(configuration.generateToPath), true)
      else -> null
    }

  private fun testRunCodegen(
    generatorPath: String,
    javaPath: String,
    parameters: Array<String>
  ): ProcessOutput? {
    if (javaPath.isBlank() || generatorPath.isBlank()) return null
    val generalCommand = generatorPath.buildGeneratorLaunchCommand()
    // The probe runs from the folder that holds the jar.
    val workingDirectory = File(generatorPath).parent
    val testCommandLine = GeneralCommandLine(javaPath, *generalCommand, *parameters).withWorkDirectory(workingDirectory)
    // Any exception from launching the probe becomes null rather than propagating.
    return runCatching { ExecUtil.execAndGetOutput(testCommandLine) }.getOrNull()
  }

  /**
   * Waits for the operation while checking the current progress indicator for cancellation;
   * notNullize substitutes an empty indicator when none is active.
   */
  private fun <T> performInBackground(operation: () -> T): T {
    return ApplicationUtil.runWithCheckCanceled(
      { operation() },
      EmptyProgressIndicator.notNullize(ProgressManager.getInstance().progressIndicator)
    )
  }
}
