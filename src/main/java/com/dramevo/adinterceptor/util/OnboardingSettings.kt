/*
 * Stores onboarding choices, namely the data collection opt-out, whether a choice was made, and
 * the birth year, in their own preferences file behind one process-wide instance. It hands that
 * file to AbstractPreferencesHelper, whose putBoolean and putInt do the writes. Changing the
 * opt-out also runs the callback supplied when the instance was first created.
 */
package com.dramevo.adinterceptor.util

import android.content.Context
import android.content.SharedPreferences
import com.dramevo.android.utilitykit.util.persistence.AbstractPreferencesHelper

class OnboardingSettings private constructor(
    context: Context,
    private val onOptOutChanged: (Boolean) -> Unit,
) : AbstractPreferencesHelper() {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("usage-sdk-preferences", Context.MODE_PRIVATE)

    override fun getSharedPreferences() = sharedPreferences

    /**
     * Reads false until set; setting marks a choice as made, stores the value, then passes it to
     * the callback.
     */
    var dataCollectionOptOut: Boolean
        get() = sharedPreferences.getBoolean(OPT_OUT, false)
        set(value) {
            putBoolean(HAS_SELECTED_DATA_COLLECTION_OPTION, true)
            putBoolean(OPT_OUT, value)
            onOptOutChanged(value)
        }

    /**
     * Becomes true on the first opt-out write, and nothing here clears it.
     */
    private val hasSelectedDataCollectionOption: Boolean
        get() = sharedPreferences.getBoolean(HAS_SELECTED_DATA_COLLECTION_OPTION, false)

    /**
     * -1 means no birth year has been stored.
     */
    var birthYear
        get() = sharedPreferences.getInt(BIRTH_YEAR, -1)
        set(value) = putInt(BIRTH_YEAR, value)

    companion object {
        private const val OPT_OUT = "usage-sdk-opt-out"
        private const val BIRTH_YEAR = "usage-sdk-birth-year"
        private const val HAS_SELECTED_DATA_COLLECTION_OPTION = "has-accepted-terms"
        private var sdkSettings: OnboardingSettings? = null

        @JvmOverloads
        @Synchronized
        fun getInstance(
            context: Context,
            onOptOutChanged: (Boolean) -> Unit = {},
        ): OnboardingSettings {
            // The first call's context and callback are kept; a first call without a callback
            // keeps the empty default for good.
            if (sdkSettings == null) sdkSettings = OnboardingSettings(context, onOptOutChanged)
            return sdkSettings!!
        }
    }
}
