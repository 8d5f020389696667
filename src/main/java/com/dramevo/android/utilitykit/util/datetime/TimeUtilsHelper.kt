/*
 * Finds the start of a day that begins at a chosen hour in the device's default zone, and offers
 * small Calendar helpers. getMidnight gives the current day's start, getNextMidnight adds
 * TimeUtils.ONE_DAY to it, and timeUntilHour subtracts the current time from that.
 */
package com.dramevo.android.utilitykit.util.datetime

import com.dramevo.android.utilitykit.extension.LongExtensions.toCalendar
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar

class TimeUtilsHelper {

    fun getNow(): Long {
        return System.currentTimeMillis()
    }

    fun getMidnight(currentTime: Long, firstHourOfDay: Int): Long {
        val zone = ZoneId.systemDefault()
        val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(currentTime), zone)
        // Before the first hour of the day the previous calendar day still counts
        val currentDate = if (dateTime.hour < firstHourOfDay) {
            dateTime.minusDays(1)
        } else {
            dateTime
        }
        // Example: at 02:30 with firstHourOfDay 4, hour 2 is below 4, so the result is the
        // previous date's start plus 4 times TimeUtils.ONE_HOUR.
        return currentDate.toLocalDate().atStartOfDay(zone).toInstant()
            .toEpochMilli() + firstHourOfDay * TimeUtils.ONE_HOUR
    }

    fun getNextMidnight(currentTime: Long, firstHourOfDay: Int): Long {
        return getMidnight(currentTime, firstHourOfDay) + TimeUtils.ONE_DAY
    }

    fun timeUntilHour(currentTime: Long, hourOfDay: Int): Long {
        return getNextMidnight(currentTime, hourOfDay) - currentTime
    }

    fun getDayOfWeek(plusDays: Int = 0, calendar: Calendar = Calendar.getInstance()): Int {
        // Changes the passed calendar in place, so a caller's own calendar keeps the shifted date.
        calendar.add(Calendar.DATE, plusDays)
        return calendar[Calendar.DAY_OF_WEEK]
    }

    fun getTodayTimestamp(hour: Int, minute: Int, calendar: Calendar = Calendar.getInstance()): Long {
        // Keeps the calendar's date and changes the calendar in place.
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        return calendar.timeInMillis
    }

    fun getHourAndMinute(time: Long): Pair<Int, Int> {
        with(time.toCalendar) {
            return Pair(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))
        }
    }
}
