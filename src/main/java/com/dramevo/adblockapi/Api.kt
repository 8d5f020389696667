/*
 * Builds a Retrofit client for one base URL, with Gson snake_case conversion and an OkHttp client
 * whose interceptors depend on the encryption and debug flags. Both the client and Retrofit are
 * created lazily on first use and then reused.
 */
package com.dramevo.adblockapi

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dramevo.adblockapi.service.InfoService
import com.dramevo.android.utilitykit.util.network.SnakeCaseNamingStrategy
import com.dramevo.usageapi.util.interceptors.DebugLogInterceptor
import com.dramevo.usageapi.util.interceptors.EncryptionInterceptor
import com.dramevo.usageapi.util.interceptors.GzipRequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Suppress("UNUSED")
class Api(
    baseUrl: String,
    shouldEncryptPayload: Boolean = false,
    isDebugBuild: Boolean = false
) {

    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setFieldNamingStrategy(SnakeCaseNamingStrategy())
        .create()

    internal val httpClient: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor(DebugLogInterceptor()).apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Application interceptors run in the order added, so the logger sees the encrypted body
        // and the gzip interceptor runs after both.
        val builder = OkHttpClient.Builder()

        if (shouldEncryptPayload) {
            builder.addInterceptor(EncryptionInterceptor())
        }

        if (isDebugBuild) {
            builder.addInterceptor(logging)
        }

        builder.addInterceptor(GzipRequestInterceptor())

        builder.connectTimeout(20, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        // The call timeout bounds the whole call, including the connect, write and read phases.
        builder.callTimeout(80, TimeUnit.SECONDS)

        builder.build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()
    }


    /**
     * Each call creates a new service proxy over the shared Retrofit instance.
     */
    fun info(): InfoService = retrofit.create(InfoService::class.java)


}
