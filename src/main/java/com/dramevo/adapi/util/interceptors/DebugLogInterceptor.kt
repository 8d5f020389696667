/*
 * Writes each HTTP log line to Logcat under the ApiLog tag, decrypted when it decrypts and raw
 * otherwise.
 */
package com.dramevo.adapi.util.interceptors

import android.util.Log
import com.dramevo.adapi.util.encryption.EncryptionUtils
import okhttp3.logging.HttpLoggingInterceptor

class DebugLogInterceptor : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        try {
            Log.v("ApiLog", EncryptionUtils.decrypt(message))
        } catch (ex: Exception) {
            Log.v("ApiLog", message)
        }
    }
}
