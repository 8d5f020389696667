/*
 * Checks internet reachability by requesting a URL on the IO dispatcher, and counts only an HTTP
 * 204 reply as connected. Each call builds its own client with 3-second connect and read timeouts
 * and a 10-second limit on the whole call.
 */
package com.dramevo.android.utilitykit.util.network

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object NetworkUtils {

    const val GOOGLE_GENERATE_204 = "https://clients3.google.com/generate_204"
    const val ALT_GENERATE_204 = "https://www.qualcomm.cn/generate_204"

    suspend fun hasInternetConnection(url: String = GOOGLE_GENERATE_204): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val client = OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    .callTimeout(10, TimeUnit.SECONDS)
                    .build()
                val request = Request.Builder().url(url).build()
                // use closes the response after its status is read; any status but 204 gives
                // false.
                return@withContext client.newCall(request).execute().use { it.code == 204 }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext false
        }
}
