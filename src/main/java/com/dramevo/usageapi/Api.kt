/*
 * Builds Retrofit service proxies for the usage backend. A Gson instance maps snake_case JSON
 * fields. A lazily built OkHttp client chains optional encryption, optional body logging and gzip
 * interceptors. A lazy Retrofit ties both to the base URL, and the client and Retrofit are created
 * on the first service request and then reused.
 */
package com.dramevo.usageapi

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dramevo.android.utilitykit.util.network.SnakeCaseNamingStrategy
import com.dramevo.usageapi.service.AnalyticsService
import com.dramevo.usageapi.service.AppInfoService
import com.dramevo.usageapi.service.IapService
import com.dramevo.usageapi.service.WebService
import com.dramevo.usageapi.util.interceptors.DebugLogInterceptor
import com.dramevo.usageapi.util.interceptors.EncryptionInterceptor
import com.dramevo.usageapi.util.interceptors.GzipRequestInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @param baseUrl url to which the requests will be sent
 * @param shouldEncryptPayload set this to true to encrypt the payload
 * @param isDebugBuild set this to true to log request and response bodies
 */
class Api(
    baseUrl: String,
    shouldEncryptPayload: Boolean = false,
    isDebugBuild: Boolean = false
) {

    /**
     * GsonBuilder keeps one naming strategy, so the SnakeCaseNamingStrategy set last replaces the
     * LOWER_CASE_WITH_UNDERSCORES policy.
     */
    internal val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setFieldNamingStrategy(SnakeCaseNamingStrategy())
        .create()


    internal val httpClient by lazy {
        val debugLogger =
            HttpLoggingInterceptor(DebugLogInterceptor()).apply {
                level = HttpLoggingInterceptor.Level.BODY
            }

        val clientBuilder = OkHttpClient.Builder().apply {
            // Interceptors run in the order added, so the debug logger sees the request after the
            // encryption interceptor and before gzip compresses it.
            if (shouldEncryptPayload) addInterceptor(EncryptionInterceptor())
            if (isDebugBuild) addInterceptor(debugLogger)
            addInterceptor(GzipRequestInterceptor())
            // The 80-second call timeout bounds the whole call, matching the 20-second connect
            // limit plus the 60-second read limit.
            connectTimeout(20, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS) // write timeout
            readTimeout(60, TimeUnit.SECONDS) // read timeout
            callTimeout(80, TimeUnit.SECONDS)
        }

        clientBuilder.build()
    }

    /**
     * Reading httpClient here is what first builds the client.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()
    }

    /**
     * Each call creates a new proxy from the shared Retrofit, so callers can keep the result.
     */
    fun analytics(): AnalyticsService = retrofit.create(AnalyticsService::class.java)
    fun iap(): IapService = retrofit.create(IapService::class.java)
    fun appInfo(): AppInfoService = retrofit.create(AppInfoService::class.java)
    fun website(): WebService = retrofit.create(WebService::class.java)
}
