package com.dramevo.android.utilitykit.util.datetime

object TimeUtils {

    /**
     * All functions below delegate to this single shared helper, so its clock and calendar rules
     * apply everywhere.
     */
    private val timeUtilsHelper = TimeUtilsHelper()

    /**
     * All durations are in milliseconds, and each constant is a multiple of the one above it.
     */
    const val ONE_SECOND = 1000L
    const val ONE_MINUTE = 60000L
    const val ONE_HOUR = 3600000L
    /**
     * A fixed 24 hours. It does not match a local calendar day across a daylight-saving change.
     */
    const val ONE_DAY = 86400000L

    /**
     * @return current time as provided by the helper
     */
    fun getNow(): Long = timeUtilsHelper.getNow()

    /**
     * @return last midnight defined by [currentTime] and [firstHourOfDay]
     */
    fun getMidnight(currentTime: Long, firstHourOfDay: Int): Long {
        return timeUtilsHelper.getMidnight(currentTime, firstHourOfDay)
    }

    /**
     * @return next midnight defined by [currentTime] and [firstHourOfDay]
     */
    fun getNextMidnight(currentTime: Long, firstHourOfDay: Int): Long {
        return timeUtilsHelper.getNextMidnight(currentTime, firstHourOfDay)
    }

    fun timeUntilHour(currentTime: Long, hourOfDay: Int): Long {
        return timeUtilsHelper.timeUntilHour(currentTime, hourOfDay)
    }

    /**
     * Returns the actual day of week, or [plusDays] from today as defined by calendar constants
     * such as Calendar.SUNDAY
     */
    fun getDayOfWeek(plusDays: Int = 0) = timeUtilsHelper.getDayOfWeek(plusDays)

    /**
     * Returns timestamp for today with personalized [hour] and [minute].
     */
    fun getTodayTimestamp(hour: Int, minute: Int) = timeUtilsHelper.getTodayTimestamp(hour, minute)

    /**
     * Returns pair of hour and minute, using day's [timestamp]
     */
    fun getHourAndMinute(timestamp: Long) = timeUtilsHelper.getHourAndMinute(timestamp)
}
