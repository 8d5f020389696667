/*
 * Replaces each outgoing request body with its Base64 AES ciphertext sent as plain text, and
 * passes requests without a body, such as GET, through unchanged.
 */
package com.dramevo.usageapi.util.interceptors

import com.dramevo.usageapi.util.encryption.EncryptionUtils
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

class EncryptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body ?: return chain.proceed(request)
        val buffer = Buffer()
        // The whole body is copied into memory so that it can be read as one UTF-8 string.
        requestBody.writeTo(buffer)

        val body = EncryptionUtils.encrypt(buffer.readUtf8()).toRequestBody("text/plain; charset=utf-8".toMediaType())

        // The headers are reset because the new body's type and length differ from the original
        // body's.
        val encryptedRequest = request.newBuilder()
            .header("Content-Type", "${body.contentType()}")
            .header("Content-Length", "${body.contentLength()}")
            .method(request.method, body)
            .build()
        return chain.proceed(encryptedRequest)
    }
}
