/*
 * Logs HTTP lines verbosely under the ApiLog tag, showing the decrypted text when a line decrypts
 * and the raw line otherwise.
 */
package com.dramevo.usageapi.util.interceptors

import android.util.Log
import com.dramevo.usageapi.util.encryption.EncryptionUtils
import okhttp3.logging.HttpLoggingInterceptor

class DebugLogInterceptor : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        try {
            Log.v("ApiLog", EncryptionUtils.decrypt(message))
        } catch (e: Exception) {
            Log.v("ApiLog", message)
        }
    }
}
