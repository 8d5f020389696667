/*
 * Extension helpers that check a string against Android's web URL pattern and read the weekday of
 * a Day.
 */
package com.dramevo.android.utilitykit.extension

import android.util.Patterns
import com.dramevo.android.utilitykit.data.Day
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

object Extensions {

    fun String.isValidUrl(): Boolean {
        return Patterns.WEB_URL.matcher(this).matches()
    }

    /**
     * Get the day of week for the start of the corresponding [Day].
     */
    val Day.calendarDayOfWeek: DayOfWeek
        get() {
            // Reads the weekday of startOfDay in the device's default time zone.
            return LocalDateTime.ofInstant(
                Instant.ofEpochMilli(startOfDay),
                ZoneId.systemDefault(),
            ).dayOfWeek
        }
}
