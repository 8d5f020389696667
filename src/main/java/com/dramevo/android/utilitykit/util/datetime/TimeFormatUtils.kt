/*
 * Turns millisecond durations into short text, either as a zero-padded clock form or from unit
 * suffixes read through the given Context's string resources. The public hour, minute and second
 * formatters delegate to the private timeFormat, which drops zero units and falls back to a single
 * zero in the smallest shown unit. minOrSec and onlyMostValuable each pick just one truncated
 * unit.
 */
package com.dramevo.android.utilitykit.util.datetime

import android.content.Context
import com.dramevo.android.utilitykit.R

object TimeFormatUtils {

    /**
     * Formats [usageTimeMillis] as hours:minutes:seconds
     * Ex: (03:10:35), or (08:04:20)
     */
    fun digital(usageTimeMillis: Long): String {
        // Hours are not wrapped at 24, so long durations give more than two digits. Ex: 11,435,000
        // ms gives 3 hours, 190 % 60 = 10 minutes and 11,435 % 60 = 35 seconds, so 03:10:35.
        val hours = (usageTimeMillis / TimeUtils.ONE_HOUR).toInt()
        val formattedHours = if (hours < 10) "0$hours" else "$hours"
        val minutes = (usageTimeMillis / TimeUtils.ONE_MINUTE % 60).toInt()
        val formattedMinutes = if (minutes < 10) "0$minutes" else "$minutes"
        val seconds = (usageTimeMillis / TimeUtils.ONE_SECOND % 60).toInt()
        val formattedSeconds = if (seconds < 10) "0$seconds" else "$seconds"
        return "$formattedHours:$formattedMinutes:$formattedSeconds"
    }

    /**
     * Formats [usageTimeMillis] to (1h 30m, 15m 20s, 13s, or 0s)
     */
    fun hourMinSec(context: Context, usageTimeMillis: Long): String {
        return timeFormat(context, usageTimeMillis, true)
    }

    /**
     * Formats [usageTimeMillis] to (1h, 30m, or 0m)
     */
    fun hourMinByMillis(context: Context, usageTimeMillis: Long): String {
        return timeFormat(context, usageTimeMillis, false)
    }

    /**
     * Formats [usageTimeMin] to (1h, 30m, or 0m)
     */
    fun hourMinByMin(context: Context, usageTimeMin: Int): String {
        // Int minutes times the Long constant is computed as a Long.
        return timeFormat(context, usageTimeMin * TimeUtils.ONE_MINUTE, false)
    }

    /**
     * Returns only the number of minutes or seconds (ex. 5m, or 5s)
     */
    fun minOrSec(context: Context, usageTimeMillis: Long): String {
        val minutes = (usageTimeMillis / TimeUtils.ONE_MINUTE).toInt()
        val seconds = (usageTimeMillis / TimeUtils.ONE_SECOND).toInt()
        // Both counts are totals, not remainders, so 90,000 ms gives 1m and drops the 30 seconds.
        // Anything under one second yields an empty string.
        return when {
            minutes != 0 -> minutes.toString() + context.getString(R.string.android_utility_kit_m)
            seconds != 0 -> seconds.toString() + context.getString(R.string.android_utility_kit_s)
            else -> ""
        }
    }

    /**
     * Returns only most valuable unit of time (1d, 5h, 50m, or 11s)
     */
    fun onlyMostValuable(context: Context, usageTimeMillis: Long): String {
        // Branches test the largest unit first and divide with truncation: 5,400,000 ms (90
        // minutes) gives 1 plus the hour suffix.
        return when {
            usageTimeMillis >= TimeUtils.ONE_DAY -> (usageTimeMillis / TimeUtils.ONE_DAY).toString() + context.getString(R.string.android_utility_kit_d)
            usageTimeMillis >= TimeUtils.ONE_HOUR -> (usageTimeMillis / TimeUtils.ONE_HOUR).toString() + context.getString(R.string.android_utility_kit_h)
            usageTimeMillis >= TimeUtils.ONE_MINUTE -> (usageTimeMillis / TimeUtils.ONE_MINUTE).toString() + context.getString(R.string.android_utility_kit_m)
            usageTimeMillis >= TimeUtils.ONE_SECOND -> (usageTimeMillis / TimeUtils.ONE_SECOND).toString() + context.getString(R.string.android_utility_kit_s)
            else -> "0" + context.getString(R.string.android_utility_kit_s)
        }
    }

    /**
     * Formats [usageTimeMillis] to (1h 30m/15m 20s/13s/0s)
     * or (1h/30m/0m)
     * @param showSeconds whether seconds are included in the result
     */
    private fun timeFormat(context: Context, usageTimeMillis: Long, showSeconds: Boolean): String {
        val hours = (usageTimeMillis / TimeUtils.ONE_HOUR).toInt()
        val stringHours = if (hours != 0) hours.toString() + context.getString(R.string.android_utility_kit_h) + " " else ""
        val minutes = (usageTimeMillis / TimeUtils.ONE_MINUTE % 60).toInt()
        // The zero-minute placeholder appears only when seconds are hidden and hours are also
        // zero, so 45,000 ms gives 0m.
        val stringMinutes = if (minutes != 0) minutes.toString() + context.getString(R.string.android_utility_kit_m) + " " else if (!showSeconds && minutes == 0 && hours == 0) {
            "0" + context.getString(R.string.android_utility_kit_m)
        } else ""
        val seconds = (usageTimeMillis / TimeUtils.ONE_SECOND % 60).toInt()
        val stringSeconds = if (showSeconds) {
            // A zero seconds part is shown only when every larger unit is zero, so 5,400,000 ms
            // gives 1h 30m with no seconds part.
            if (seconds != 0) seconds.toString() + context.getString(R.string.android_utility_kit_s) + " " else if (seconds == 0 && hours == 0 && minutes == 0) {
                "0" + context.getString(R.string.android_utility_kit_s)
            } else ""
        } else ""
        // Each non-empty part ends with a space, and trim removes the last one.
        return "$stringHours$stringMinutes$stringSeconds".trim()
    }
}
