/*
 * Logs OkHttp traffic to the Android log at a chosen detail level. The request line is logged
 * before the call proceeds. The request headers and body, the response line with the elapsed time,
 * and the response headers are logged only after the response returns. A failed call logs its
 * exception and rethrows it, and the response body is never read, so the caller's stream is
 * untouched.
 */
package com.cyvenor.irouting.okhttp;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public final class HttpLoggingInterceptor implements Interceptor {
  private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
  /**
   * Volatile, so a level set from another thread is seen. intercept copies it once, so a single
   * request is logged at one level. A level never set is null and logs like BASIC.
   */
  private volatile HttpLoggingInterceptor.Level level;

  public HttpLoggingInterceptor setLevel(Level level) {
    this.level = level;
    return this;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Level level = this.level;
    Request request = chain.request();
    if(level == Level.NONE) {
      return chain.proceed(request);
    }
    boolean logBody = level == Level.BODY;
    boolean logHeaders = logBody || level == Level.HEADERS;
    RequestBody requestBody = request.body();
    boolean hasRequestBody = requestBody != null;
    Connection connection = chain.connection();
    // Application interceptors get no connection, so the log then shows HTTP/1.1.
    Protocol protocol = connection != null?connection.protocol(): Protocol.HTTP_1_1;
    String requestStartMessage = request.method() + ' ' + request.url() + ' ' + protocol;
    String logStr = "--> " + requestStartMessage;
    // At BASIC the body size goes into the start line, because no header lines follow.
    if(!logHeaders && hasRequestBody) {
      logStr = logStr + " (" + requestBody.contentLength() + "-byte body)";
    }

    Log.v("#httpdns#", "[HttpLoggingInterceptor]start sending Request: " + logStr);
    long startNs = System.nanoTime();

    Response response;
    try {
      response = chain.proceed(request);
    } catch (Exception e) {
      Log.v("#httpdns#", "[HttpLoggingInterceptor]" + "<-- HTTP FAILED: " + e);
      throw e;
    }

    long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
    Log.v("#httpdns#", logStr);
    if(logHeaders) {
      if(hasRequestBody) {
        if(requestBody.contentType() != null) {
          Log.v("#httpdns#", "[HttpLoggingInterceptor]" + "Content-Type: " + requestBody.contentType());
        }

        if(requestBody.contentLength() != -1L) {
          Log.v("#httpdns#", "[HttpLoggingInterceptor]" + "Content-Length: " + requestBody.contentLength());
        }
      }

      Headers requestHeaders = request.headers();
      int count = requestHeaders.size();

      for(int i = 0; i < count; ++i) {
        String name = requestHeaders.name(i);
        // These names are skipped in the loop; when a body exists, its own type and length were
        // printed above instead.
        if(!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
          Log.v("#httpdns#", "[HttpLoggingInterceptor]" + name + ": " + requestHeaders.value(i));
        }
      }

      if(logBody && hasRequestBody) {
        // A body with a Content-Encoding other than identity, such as gzip, is not printed.
        if(this.hasEncodedBody(request.headers())) {
          Log.v("#httpdns#", "[HttpLoggingInterceptor]" + "--> END " + request.method() + " (encoded body omitted)");
        } else {
          Buffer buffer = new Buffer();
          requestBody.writeTo(buffer);
          Charset charset = UTF8_CHARSET;
          MediaType contentType = requestBody.contentType();
          if(contentType != null) {
            // Falls back to UTF-8 when the media type names no charset.
            charset = contentType.charset(UTF8_CHARSET);
          }

          if(isPrintableBody(buffer)) {
            Log.v("#httpdns#", buffer.readString(charset));
            Log.v("#httpdns#", "[HttpLoggingInterceptor]" + "--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
          } else {
            Log.v("#httpdns#", "[HttpLoggingInterceptor]" + "--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)");
          }
        }
      } else {
        Log.v("#httpdns#", "[HttpLoggingInterceptor]" + "--> END " + request.method());
      }
    }

    long contentLength = response.body().contentLength();
    // -1 means OkHttp does not know the length, and it prints as unknown-length.
    String bodySize = contentLength != -1L?contentLength + "-byte":"unknown-length";
    Log.v("#httpdns#", "[HttpLoggingInterceptor]" + "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms" + (!logHeaders ?", " + bodySize + " body":"") + ')');
    if(logHeaders) {
      Headers headers = response.headers();
      int i = 0;

      for(int count = headers.size(); i < count; ++i) {
        Log.v("#httpdns#", "[HttpLoggingInterceptor]" + headers.name(i) + ": " + headers.value(i));
      }
    }

    return response;
  }

  // 只检查前64字节中的最多16个码点，判断是否为可打印文本
  static boolean isPrintableBody(Buffer buffer) throws EOFException {
    try {
      Buffer prefix = new Buffer();
      buffer.copyTo(prefix, 0L, buffer.size() < 64L?buffer.size():64L);

      for(int i = 0; i < 16 && !prefix.exhausted(); ++i) {
        int codePoint = prefix.readUtf8CodePoint();
        if(Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
          return false;
        }
      }

      return true;
    } catch (EOFException e) {
      return false;
    }
  }

  private boolean hasEncodedBody(Headers headers) {
    String contentEncoding = headers.get("Content-Encoding");
    return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
  }

  /**
   * NONE passes requests through unlogged, BASIC logs the request and response lines, HEADERS adds
   * both sides' headers, and BODY also prints a readable request body.
   */
  public static enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
  }
}
