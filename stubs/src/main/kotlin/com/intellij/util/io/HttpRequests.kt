// Stand-in of the IDE's HttpRequests over URLConnection.
package com.intellij.util.io

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.Url
import java.io.*
import java.net.*
import java.nio.file.*

object HttpRequests {
  fun interface ConnectionTuner { fun tune(connection: URLConnection) }

  fun interface RequestProcessor<T> { fun process(request: Request): T }

  class HttpStatusException(message: String, val statusCode: Int, url: String) : IOException(message)

  fun request(url: String) = RequestBuilder(url)

  fun request(url: Url) = RequestBuilder(url.toExternalForm())

  class RequestBuilder internal constructor(private val url: String) {
    private var tuner: ConnectionTuner? = null
    private var connectTimeout = 10_000
    private var readTimeout = 60_000

    fun tuner(tuner: ConnectionTuner?) = apply { this.tuner = tuner }
    fun connectTimeout(millis: Int) = apply { connectTimeout = millis }
    fun readTimeout(millis: Int) = apply { readTimeout = millis }

    fun <T> connect(processor: RequestProcessor<T>): T {
      val connection = URL(url).openConnection()
      connection.connectTimeout = connectTimeout
      connection.readTimeout = readTimeout
      tuner?.tune(connection)
      return processor.process(Request(url, connection))
    }

    /**
     * Decodes with the platform's default charset and ignores the charset the response declares,
     * which the IDE's readString honours.
     */
    fun readString() = connect { request -> request.inputStream.use { String(it.readAllBytes()) } }
  }

  class Request internal constructor(val url: String, val connection: URLConnection) {
    val inputStream: InputStream by lazy {
      val code = (connection as? HttpURLConnection)?.responseCode ?: 200
      if (code >= 400) throw HttpStatusException("Request failed with status code $code", code, url)
      connection.getInputStream()
    }

    /**
     * The indicator is ignored here, while the IDE reports download progress to it.
     */
    fun saveToFile(file: File, indicator: ProgressIndicator?): File {
      file.parentFile?.mkdirs()
      try {
        inputStream.use { Files.copy(it, file.toPath(), StandardCopyOption.REPLACE_EXISTING) }
      }
      catch (e: IOException) {
        file.delete()
        throw e
      }
      return file
    }
  }
}
