package com.dramevo.android.utilitykit.extension

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

object ContextExtensions {

    /**
     * Indicates if the system dark theme is activated according to the current UI mode configuration.
     */
    fun Context.isSystemDarkTheme(): Boolean {
        // Only the night bits of uiMode are compared; the other mode flags are masked off.
        return resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    val Context.appVersionNumber: String
        get() {
            return try {
                // Flag 0 asks for no extra package data; a failed lookup returns "unknown".
                packageManager.getPackageInfo(applicationContext.packageName, 0).versionName ?: "unknown"
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                "unknown"
            }
        }
}
