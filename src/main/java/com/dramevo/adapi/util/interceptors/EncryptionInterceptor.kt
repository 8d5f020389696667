/*
 * Replaces each outgoing request body with its encrypted Base64 form; requests without a body pass
 * through untouched. The body is written into an in-memory buffer, read back as UTF-8, encrypted
 * through EncryptionUtils and resent as text/plain, keeping the original method.
 */
package com.dramevo.adapi.util.interceptors

import com.dramevo.adapi.util.encryption.EncryptionUtils
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

class EncryptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val originalRequestBody =
            originalRequest.body ?: return chain.proceed(originalRequest)
        val buffer = Buffer()
        originalRequestBody.writeTo(buffer)
        val plainRequestBodyString = buffer.readUtf8()
        val encryptedRequestBodyString = EncryptionUtils.encrypt(plainRequestBodyString)
        val requestBody =
            encryptedRequestBodyString.toRequestBody("text/plain; charset=utf-8".toMediaType())
        val modifiedRequest = originalRequest.newBuilder()
            .header("Content-Type", requestBody.contentType().toString())
            .header("Content-Length", requestBody.contentLength().toString())
            .method(originalRequest.method, requestBody)
            .build()
        return chain.proceed(modifiedRequest)
    }

}
