/*
 * Wraps a timestamp and a first hour of day so days can be compared, shifted and listed. Ordering,
 * equality and hashing all go through the lazily computed startOfDay, so two Days built from
 * different timestamps inside the same day are equal.
 */
package com.dramevo.android.utilitykit.data

import com.dramevo.android.utilitykit.util.datetime.TimeUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A data class to simplify the day based calculations.
 */
data class Day private constructor(
    private val timestamp: Long,
    val firstHourOfDay: Int,
) {
    companion object {
        fun fromTimestamp(timestamp: Long, firstHourOfDay: Int): Day {
            return Day(timestamp, firstHourOfDay)
        }

        fun today(firstHourOfDay: Int): Day =
            fromTimestamp(
                TimeUtils.getNow(),
                firstHourOfDay,
            )

        fun dayBefore(amount: Int, firstHourOfDay: Int): Day =
            today(firstHourOfDay).plusDays(-amount)

        fun dayAfter(amount: Int, firstHourOfDay: Int): Day =
            today(firstHourOfDay).plusDays(amount)

        /**
         * Returns every day from `from` through `to` inclusive, stepping with nextDay. Equal days
         * give a one-element list, and `from` after `to` gives an empty list.
         */
        fun getDayList(from: Day, to: Day): List<Day> {
            if (from.isAfterDay(to)) return emptyList()

            val list = mutableListOf(from)
            var currentDay = from
            while (currentDay.isBeforeDay(to)) {
                currentDay = currentDay.nextDay()
                list.add(currentDay)
            }
            return list
        }
    }

    val startOfDay by lazy { TimeUtils.getMidnight(timestamp, firstHourOfDay) }
    val endOfDay by lazy { startOfDay + TimeUtils.ONE_DAY }

    fun isTheSameDay(otherDay: Day) = startOfDay == otherDay.startOfDay

    fun isBeforeDay(otherDay: Day) = startOfDay < otherDay.startOfDay

    fun isAfterDay(otherDay: Day) = startOfDay > otherDay.startOfDay

    /**
     * Shifts the raw timestamp rather than startOfDay, so plusDays(-2) from a 15:00 timestamp
     * lands at 15:00 two days earlier.
     */
    fun plusDays(amount: Int): Day = Day(timestamp + amount * TimeUtils.ONE_DAY, firstHourOfDay)

    fun nextDay() = plusDays(1)

    fun previousDay() = plusDays(-1)

    /**
     * firstHourOfDay is not compared on its own; only the computed startOfDay decides equality,
     * which matches hashCode.
     */
    override fun equals(other: Any?): Boolean = other is Day && isTheSameDay(other)

    override fun hashCode(): Int = startOfDay.hashCode()

    /**
     * Formats the raw timestamp, not startOfDay, with a fixed US-locale pattern.
     */
    override fun toString(): String = SimpleDateFormat("EEE, MMM d", Locale.US).format(timestamp)
}
