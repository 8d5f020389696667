/*
 * Base class giving subclasses typed reads and writes over the SharedPreferences returned by
 * getSharedPreferences, which is looked up again on every call. When it returns null, getters
 * return the given default and setters do nothing. Each setter opens its own editor and writes one
 * key.
 */
package com.dramevo.android.utilitykit.util.persistence

import android.content.SharedPreferences

abstract class AbstractPreferencesHelper {

    /**
     * Null is allowed here; every helper below handles it without throwing.
     */
    abstract fun getSharedPreferences(): SharedPreferences?

    protected fun getStringSet(name: String, defaultValue: Set<String>): Set<String> {
        // The default also covers a missing key, since SharedPreferences returns the passed
        // default then.
        return getSharedPreferences()?.getStringSet(name, defaultValue) ?: defaultValue
    }

    protected fun getString(name: String, defaultValue: String): String {
        return getSharedPreferences()?.getString(name, defaultValue) ?: defaultValue
    }

    protected fun getLong(name: String, defaultValue: Long): Long {
        return getSharedPreferences()?.getLong(name, defaultValue) ?: defaultValue
    }

    protected fun getInt(name: String, defaultValue: Int): Int {
        return getSharedPreferences()?.getInt(name, defaultValue) ?: defaultValue
    }

    protected fun getBoolean(name: String, defaultValue: Boolean): Boolean {
        return getSharedPreferences()?.getBoolean(name, defaultValue) ?: defaultValue
    }

    protected fun putStringSet(name: String, value: Set<String>) {
        getSharedPreferences()?.edit()?.apply {
            putStringSet(name, value)
            // Inside the scope function this call resolves to SharedPreferences.Editor.apply(),
            // which saves in the background rather than committing synchronously.
            apply()
        }
    }

    protected fun putString(name: String, value: String) {
        getSharedPreferences()?.edit()?.apply {
            putString(name, value)
            apply()
        }
    }

    protected fun putLong(name: String, value: Long) {
        getSharedPreferences()?.edit()?.apply {
            putLong(name, value)
            apply()
        }
    }

    protected fun putInt(name: String, value: Int) {
        getSharedPreferences()?.edit()?.apply {
            putInt(name, value)
            apply()
        }
    }

    protected fun putBoolean(name: String, value: Boolean) {
        getSharedPreferences()?.edit()?.apply {
            putBoolean(name, value)
            apply()
        }
    }
}
