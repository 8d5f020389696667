/*
 * Builds one Retrofit on first use. Its OkHttp client encrypts each request body, optionally logs
 * it, and then gzips it. Its Gson maps camelCase fields to snake_case names.
 */
package com.dramevo.adapi

import com.dramevo.adapi.util.interceptors.DebugLogInterceptor
import com.dramevo.adapi.util.interceptors.EncryptionInterceptor
import com.dramevo.android.utilitykit.util.network.SnakeCaseNamingStrategy
import com.dramevo.usageapi.util.interceptors.GzipRequestInterceptor
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Gives a Retrofit for the ad API: its payloads are encrypted with the ad API's key.
 *
 * @param baseUrl url to which the requests will be sent
 * @param isDebugBuild set this to true to log request and response bodies
 */
open class ApiUtils(baseUrl: String, isDebugBuild: Boolean) {

    val retrofit: Retrofit by lazy {
        val httpClient = OkHttpClient.Builder().apply {
            // Application interceptors run in the order they are added. The body is encrypted
            // first, the logger sees ciphertext, and gzip compresses the encrypted bytes, so a
            // reader must gunzip before decrypting.
            addInterceptor(EncryptionInterceptor())
            if (isDebugBuild) {
                addInterceptor(HttpLoggingInterceptor(DebugLogInterceptor()).apply {
                    level = HttpLoggingInterceptor.Level.BODY
                })
            }
            addInterceptor(GzipRequestInterceptor())
            connectTimeout(20, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            // The 80-second call timeout bounds the whole call, redirects and retries included,
            // although connect, write and read could add up to 140 seconds.
            callTimeout(80, TimeUnit.SECONDS)
        }.build()

        Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().setFieldNamingStrategy(SnakeCaseNamingStrategy()).create()
                )
            )
            .client(httpClient)
            .build()
    }
}
