package com.intellij.swagger.core.codegen

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwDownloadManager
import com.intellij.swagger.core.SwDownloadableFileType
import java.io.File

/**
 * The generator jars, as paths under the repository URL of the registry key `swagger.codegen.repository.url`
 * (by default the user's local Maven repository).
 */
enum class SwCodegenGeneratorType(val presentableName: String, val generatorId: String, private val artifactPath: String) {
  SWAGGER_CODEGEN_3("Swagger Codegen 3", "swagger-codegen-3",
                    "io/swagger/codegen/v3/swagger-codegen-cli/3.0.61/swagger-codegen-cli-3.0.61.jar"),
  SWAGGER_CODEGEN_2("Swagger Codegen 2", "swagger-codegen-2",
                    "io/swagger/swagger-codegen-cli/2.4.39/swagger-codegen-cli-2.4.39.jar");

  val url: String
    get() = Registry.stringValue("swagger.codegen.repository.url")
      .ifBlank { File(System.getProperty("user.home"), ".m2/repository").toURI().toString() }.trimEnd('/') + "/" + artifactPath

  override fun toString() = presentableName
}

class SwLanguageItem(val itemValue: String)

class SwJavaDistribution(val executablePath: String)

class CliArgumentViewModel(var name: String? = null, var value: String? = null)

class CliCommand {
  private val arguments = mutableListOf<String>()

  fun addSingleWordArgument(argument: String): CliCommand = apply { arguments += argument }

  fun asStringArray(): Array<String> = arguments.toTypedArray()
}

fun defaultGeneratorType(): SwCodegenGeneratorType = SwCodegenGeneratorType.SWAGGER_CODEGEN_3

/**
 * Java is the target language of this IDE; both generators offer it.
 */
fun defaultLanguageForIde(generatorType: SwCodegenGeneratorType): SwLanguageItem = SwLanguageItem("java")

/**
 * The java binary of the runtime the IDE itself runs on.
 */
fun getDefaultJavaDistribution(): SwJavaDistribution =
  SwJavaDistribution(File(System.getProperty("java.home"), "bin/" + javaExecutableName()).path)

/**
 * Accepts a java executable or a JDK home directory; gives "" when neither holds a java binary.
 */
fun findJdkPathByShortName(jdkPath: String): String {
  if (jdkPath.isBlank()) return ""
  val file = File(jdkPath)
  val executable = if (file.isDirectory) File(file, "bin/" + javaExecutableName()) else file
  return if (executable.isFile && executable.canExecute()) executable.path else ""
}

fun String.buildGeneratorLaunchCommand(): Array<String> = arrayOf("-jar", this)

/**
 * `-jar <generator> generate -i <spec> -l <language> -o <output>`, then the extra CLI parameters as additional properties.
 */
fun buildParametersFromConfiguration(configuration: SwaggerCodegenRunConfiguration, generatorPath: String): Array<String> {
  val command = CliCommand()
  generatorPath.buildGeneratorLaunchCommand().forEach(command::addSingleWordArgument)
  listOf("generate", "-i", configuration.specificationPath, "-l", configuration.language, "-o", configuration.generateToPath)
    .forEach(command::addSingleWordArgument)
  // The generator keeps only the last --additional-properties option, so all parameters go into one.
  configuration.cliParameters.filter { !it.name.isNullOrBlank() }.joinToString(",") { "${it.name}=${it.value.orEmpty()}" }
    .ifEmpty { null }?.let { command.addSingleWordArgument("--additional-properties").addSingleWordArgument(it) }
  return command.asStringArray()
}

/**
 * The download never shows its own progress here: the run configuration reports its state itself.
 */
fun SwDownloadManager.downloadFile(
  url: String,
  type: SwDownloadableFileType,
  progressIndicator: ProgressIndicator?,
  showProgress: Boolean
): VirtualFile? = downloadFile(url, type, progressIndicator)

private fun javaExecutableName(): String = if (File.separatorChar == '\\') "java.exe" else "java"
