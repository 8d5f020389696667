/*
 * Keeps per-install ad interceptor state in a private SharedPreferences file, reached through one
 * process-wide instance or the Context.settings extension. The install id is created lazily on its
 * first read and then stored, so later reads return the same value. The first-install flag reads
 * as true until something writes it.
 */
package com.dramevo.adinterceptor.util

import android.content.Context
import android.content.SharedPreferences

class AdInterceptorSettings private constructor(private var context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        "ad-interceptor-preferences",
        Context.MODE_PRIVATE
    )

    val installId: String
        get() {
            // A stored id returns at once, so generation runs only while the key is absent.
            sharedPreferences.getString(INSTALL_ID, null)?.let { return it }

            val installId = IdGenerator.generateId()
            // commit writes synchronously, so the new id is on disk before it is returned.
            putString(INSTALL_ID, installId)
            return installId
        }

    internal var firstInstall: Boolean
        get() = sharedPreferences.getBoolean(FIRST_INSTALL, true)
        set(value) = putBoolean(FIRST_INSTALL, value)

    private fun putString(name: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(name, value)
        editor.commit()
    }

    fun putBoolean(name: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(name, value)
        editor.commit()
    }

    companion object {

        private const val INSTALL_ID = "ad-interceptor-install-id"
        private const val FIRST_INSTALL = "ad-interceptor-first-install"

        private var settings: AdInterceptorSettings? = null

        @Synchronized
        fun getInstance(context: Context): AdInterceptorSettings {
            // Only the first context passed is kept; later callers' contexts are ignored.
            if (settings == null) settings = AdInterceptorSettings(context)

            return settings!!
        }
    }
}

internal val Context.settings
    get() = AdInterceptorSettings.getInstance(this)
