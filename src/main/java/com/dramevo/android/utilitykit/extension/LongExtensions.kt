package com.dramevo.android.utilitykit.extension

import com.dramevo.android.utilitykit.util.datetime.TimeUtils
import java.util.Calendar

object LongExtensions {
    /**
     * Convert a millisecond value to [Calendar]
     */
    val Long.toCalendar: Calendar
        get() {
            // Creates a new Calendar in the default zone and locale on every call.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = this
            return calendar
        }

    /**
     * Get the hour of day represented by the milliseconds in the default time zone.
     */
    val Long.hourOfDay: Int
        get() {
            return toCalendar.get(Calendar.HOUR_OF_DAY)
        }

    /**
     * Get the day of week represented by the milliseconds in the default time zone.
     */
    val Long.calendarDayOfWeek: Int
        get() {
            // Follows the Calendar constants, from Sunday as 1 through Saturday as 7.
            return toCalendar.get(Calendar.DAY_OF_WEEK)
        }

    /**
     * Get the days value from the milliseconds specified.
     */
    val Long.millisToDays: Int
        get() {
            // Integer division truncates toward zero, e.g. 172799999 gives 1 day, and a negative
            // value also rounds toward zero.
            return (this / TimeUtils.ONE_DAY).toInt()
        }

    /**
     * Get the hours value from the milliseconds specified.
     */
    val Long.millisToHours: Int
        get() {
            return (this / TimeUtils.ONE_HOUR).toInt()
        }

    /**
     * Get the minutes value from the milliseconds specified.
     */
    val Long.millisToMins: Int
        get() {
            return (this / TimeUtils.ONE_MINUTE).toInt()
        }

    /**
     * Get the seconds value from the milliseconds specified.
     */
    val Long.millisToSecs: Int
        get() {
            // toInt() wraps results above Int.MAX_VALUE, which is about 68 years of seconds.
            return (this / TimeUtils.ONE_SECOND).toInt()
        }
}
