// Stand-in of the IDE's HttpRequests: requests over URLConnection; reading the body of an HTTP answer with a status
// of 400 or more throws HttpStatusException.
package com.intellij.util.io;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.util.Url;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class HttpRequests {
  public interface ConnectionTuner {
    void tune(URLConnection connection) throws IOException;
  }

  public interface RequestProcessor<T> {
    T process(Request request) throws IOException;
  }

  public static final class HttpStatusException extends IOException {
    private final int myStatusCode;
    private final String myUrl;

    public HttpStatusException(String message, int statusCode, String url) {
      super(message);
      myStatusCode = statusCode;
      myUrl = url;
    }

    public int getStatusCode() { return myStatusCode; }

    public String getUrl() { return myUrl; }
  }

  public static RequestBuilder request(String url) { return new RequestBuilder(url); }

  public static RequestBuilder request(Url url) { return new RequestBuilder(url.toExternalForm()); }

  public static final class RequestBuilder {
    private final String myUrl;
    private ConnectionTuner myTuner;
    private int myConnectTimeout = 10_000;
    private int myReadTimeout = 60_000;
    private String myAccept;
    private String myUserAgent;

    private RequestBuilder(String url) { myUrl = url; }

    public RequestBuilder tuner(ConnectionTuner tuner) {
      myTuner = tuner;
      return this;
    }

    public RequestBuilder connectTimeout(int millis) {
      myConnectTimeout = millis;
      return this;
    }

    public RequestBuilder readTimeout(int millis) {
      myReadTimeout = millis;
      return this;
    }

    public RequestBuilder accept(String mimeType) {
      myAccept = mimeType;
      return this;
    }

    public RequestBuilder productNameAsUserAgent() {
      myUserAgent = "IDE-stand-in";
      return this;
    }

    public <T> T connect(RequestProcessor<T> processor) throws IOException {
      URLConnection connection = new URL(myUrl).openConnection();
      connection.setConnectTimeout(myConnectTimeout);
      connection.setReadTimeout(myReadTimeout);
      if (myAccept != null) connection.setRequestProperty("Accept", myAccept);
      if (myUserAgent != null) connection.setRequestProperty("User-Agent", myUserAgent);
      if (myTuner != null) myTuner.tune(connection);
      return processor.process(new Request(myUrl, connection));
    }

    public String readString() throws IOException { return connect(Request::readString); }

    public File saveToFile(File file, ProgressIndicator indicator) throws IOException { return connect(r -> r.saveToFile(file, indicator)); }
  }

  public static final class Request {
    private final String myUrl;
    private final URLConnection myConnection;
    private InputStream myInputStream;

    private Request(String url, URLConnection connection) {
      myUrl = url;
      myConnection = connection;
    }

    public String getUrl() { return myUrl; }

    public URLConnection getConnection() { return myConnection; }

    public InputStream getInputStream() throws IOException {
      if (myInputStream == null) {
        int code = myConnection instanceof HttpURLConnection http ? http.getResponseCode() : 200;
        if (code >= 400) throw new HttpStatusException("Request failed with status code " + code, code, myUrl);
        myInputStream = myConnection.getInputStream();
      }
      return myInputStream;
    }

    public String readString() throws IOException {
      try (InputStream in = getInputStream()) {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
    }

    public File saveToFile(File file, ProgressIndicator indicator) throws IOException {
      if (file.getParentFile() != null) Files.createDirectories(file.getParentFile().toPath());
      try (InputStream in = getInputStream()) {
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      catch (IOException e) {
        Files.deleteIfExists(file.toPath());
        throw e;
      }
      return file;
    }
  }
}
