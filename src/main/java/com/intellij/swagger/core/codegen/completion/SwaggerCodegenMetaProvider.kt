/*
 * Loads the metadata for each code generator from a bundled JSON resource the first time that
 * generator id is requested, then keeps the parsed result in a lazily filled map. Callers get the
 * application-level service through the companion accessor and query it by generator id. A
 * resource that is missing or cannot be parsed is logged as a warning and reported as null.
 */
package com.intellij.swagger.core.codegen.completion

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.containers.FactoryMap

/**
 * Provides the precomputed code generator metadata bundled with the plugin.
 *
 * The metadata of each code generator is read lazily from the `codegen.meta/<generatorId>.json` resource.
 */
@Service(Service.Level.APP)
class SwaggerCodegenMetaProvider {

  private val myObjectMapper = ObjectMapper(JsonFactory())
  /**
   * The FactoryMap calls readPrecomputedMetadata on a lookup only when the key is absent, so each
   * resource is parsed once per key that gets stored.
   */
  private val myGeneratorsMeta: MutableMap<String, CodegenMeta?> = FactoryMap.create(::readPrecomputedMetadata)

  fun getCodegenMetadata(generatorId: String): CodegenMeta? {
    return myGeneratorsMeta[generatorId]
  }

  private fun readPrecomputedMetadata(generatorId: String): CodegenMeta? {
    return runCatching {
      val resourcePath = "codegen.meta/${generatorId}.json"
      // A missing resource gives a null stream, and Jackson rejects a null input, so this case
      // also ends in the warning and a null result.
      val inputStream = this::class.java.classLoader.getResourceAsStream(resourcePath)
      inputStream.use {
        myObjectMapper.readValue(it, CodegenMeta::class.java)
      }
    }.onFailure {
      val logger = Logger.getInstance(SwaggerCodegenMetaProvider::class.java)
      logger.warn("Unable to parse bundled code generator metadata for $generatorId", it)
    }.getOrNull()
  }

  companion object {
    val instance: SwaggerCodegenMetaProvider
      get() = service()
  }

}
