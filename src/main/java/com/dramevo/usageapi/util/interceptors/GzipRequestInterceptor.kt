/*
 * Compresses the body while OkHttp writes it, so no compressed copy is held in memory first.
 */
package com.dramevo.usageapi.util.interceptors

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/**
 * Gzips a request body and says so in Content-Encoding; a request without a body passes unchanged.
 */
class GzipRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body ?: return chain.proceed(request)

        val gzipped = object : RequestBody() {
            override fun contentType(): MediaType? = body.contentType()

            // The compressed length is not known before writing.
            override fun contentLength(): Long = -1

            override fun writeTo(sink: BufferedSink) {
                // Closing the gzip stream writes its trailer, and without use the receiver would
                // get a truncated gzip body.
                GzipSink(sink).buffer().use { body.writeTo(it) }
            }
        }

        // The old Content-Length counted uncompressed bytes. With it removed and a length of -1,
        // OkHttp sends the body chunked.
        val compressedRequest = request.newBuilder()
            .header("Content-Encoding", "gzip")
            .removeHeader("Content-Length")
            .method(request.method, gzipped)
            .build()
        return chain.proceed(compressedRequest)
    }
}
