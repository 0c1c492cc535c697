/*
 * Tests the run configuration that calls the code generator on a specification. Running it writes
 * a Java client into gen and registers that folder as a source root. The producer builds a
 * configuration from a file's context and recognises that configuration only for the same file.
 */
package com.intellij.swagger

import com.intellij.execution.actions.ConfigurationContext
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiManager
import com.intellij.swagger.core.codegen.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import kotlin.io.path.exists

class SwaggerCodegenTest {
  /**
   * Both YAML files share this spec, so the producer's match has to depend on the file rather than
   * on its content.
   */
  private val spec = "openapi: 3.0.1\ninfo: {title: T, version: '1'}\npaths: {/p: {get: {responses: {'200': {description: ok}}}}}"
  private val fixture = HostFixture("api.yaml" to spec, "b.yaml" to spec, "src/A.java" to "class A")
  private val producer = SwaggerCodegenRunConfigurationProducer()

  private fun context(name: String) =
    ConfigurationContext(PsiManager.getInstance(fixture.project).findFile(VfsUtil.findFile(fixture.dir.resolve(name), true)!!)!!)

  @Test
  fun `a run generates code into gen beside the source root, which becomes generated sources`() {
    val gen = fixture.dir.resolve("gen")
    // play prints the process output, and its last line gives the exit code.
    assertTrue(fixture.play("run", "api.yaml").endsWith("exit code: 0"))
    assertTrue(gen.resolve("src/main/java/io/swagger/client/api/DefaultApi.java").exists())
    assertTrue(ModuleRootManager.getInstance(fixture.project.module).sourceRoots.any { it.path == gen.toString() })
  }

  @Test
  fun `the command line and the producer's matching`() {
    val configuration = producer.createConfigurationFromContext(context("api.yaml"))!!
    // The parameter with a blank name is dropped, and the others are joined as key=value pairs
    // separated by commas.
    configuration.cliParameters = listOf(CliArgumentViewModel("dateLibrary", "java8"), CliArgumentViewModel(" ", "x"), CliArgumentViewModel("apiPackage", "a.api"))
    // By default the language is java and the output goes to gen beside the spec; the jar path is
    // passed through as given.
    assertArrayEquals(arrayOf("-jar", "g.jar", "generate", "-i", "${fixture.dir}/api.yaml", "-l", "java", "-o", "${fixture.dir}/gen",
                              "--additional-properties", "dateLibrary=java8,apiPackage=a.api"),
                      buildParametersFromConfiguration(configuration, "g.jar"))
    assertTrue(producer.isConfigurationFromContext(configuration, context("api.yaml")))
    // The same configuration does not match b.yaml, though it has identical content.
    assertFalse(producer.isConfigurationFromContext(configuration, context("b.yaml")))
  }
}
