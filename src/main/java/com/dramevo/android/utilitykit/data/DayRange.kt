/*
 * Holds an inclusive pair of Days. fromDays rejects a start after the end, while the other
 * factories build ranges from today or from days before it. dayList, equality and hashing are
 * derived from the two days' startOfDay values.
 */
package com.dramevo.android.utilitykit.data

data class DayRange private constructor(
    val startDay: Day,
    val endDay: Day,
) {
    companion object {
        fun fromDays(startDay: Day, endDay: Day): DayRange {
            if (startDay.isAfterDay(endDay)) {
                throw Exception("Start day cannot be after the end day!")
            } else return DayRange(startDay, endDay)
        }

        /**
         * Calls the private constructor directly, because start and end are the same day and need
         * no order check.
         */
        fun today(firstHourOfDay: Int): DayRange =
            Day.today(firstHourOfDay).let { DayRange(it, it) }

        fun nDayBefore(n: Int, firstHourOfDay: Int): DayRange =
            Day.dayBefore(n, firstHourOfDay).let { DayRange(it, it) }

        /**
         * For n = 3 the range runs from two days before today through today, giving three days in
         * dayList. Any n below 1 throws.
         */
        fun lastNDays(n: Int, firstHourOfDay: Int): DayRange {
            if (n <= 0) {
                throw Exception("n cannot be lower than 1!")
            }

            return DayRange(
                startDay = Day.dayBefore(n - 1, firstHourOfDay),
                endDay = Day.today(firstHourOfDay),
            )
        }
    }

    val dayList by lazy { Day.getDayList(startDay, endDay) }

    /**
     * True when startDay and endDay fall on the same day, because getDayList then returns one
     * element.
     */
    fun isSingleDay(): Boolean = dayList.size == 1

    fun isTheSameDayRange(otherDayRange: DayRange): Boolean =
        startDay == otherDayRange.startDay &&
            endDay == otherDayRange.endDay

    override fun equals(other: Any?): Boolean = other is DayRange && isTheSameDayRange(other)

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + startDay.startOfDay.hashCode()
        result = 31 * result + endDay.startOfDay.hashCode()
        return result
    }

    override fun toString(): String = "$startDay - $endDay"
}
