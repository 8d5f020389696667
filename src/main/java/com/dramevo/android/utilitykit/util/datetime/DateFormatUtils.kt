package com.dramevo.android.utilitykit.util.datetime

import android.content.Context
import android.content.res.Resources
import android.text.format.DateFormat
import androidx.core.os.ConfigurationCompat
import com.dramevo.android.utilitykit.data.Day
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatUtils {

    /**
     * Resolved once per process, so later system language changes are not picked up. This uses the
     * system configuration, not the app's own locale.
     */
    private val systemLocale: Locale by lazy {
        ConfigurationCompat.getLocales(Resources.getSystem().configuration)
            .let { systemLocales ->
                if (systemLocales.isEmpty) {
                    // Fallback for when the system reports no locales.
                    Locale.getDefault()
                } else {
                    Locale(
                        systemLocales[0]!!.language.lowercase(Locale.getDefault()),
                        systemLocales[0]!!.country.lowercase(Locale.getDefault())
                    )
                }
            }
    }

    /**
     * returns time in format depending on user's settings
     */
    fun locallyFormattedTime(context: Context, timestamp: Long): String {
        return DateFormat.getTimeFormat(context).format(timestamp)
    }

    /**
     * returns time in format depending on user's settings
     * using [hour] and [minute] in today's date
     */
    fun locallyFormattedTime(context: Context, hour: Int, minute: Int): String =
        DateFormat.getTimeFormat(context).format(TimeUtils.getTodayTimestamp(hour, minute))

    /**
     * returns date in format depending on user's settings
     */
    fun locallyFormattedDate(context: Context, timestamp: Long): String =
        DateFormat.getDateFormat(context).format(timestamp)

    /**
     * returns long date in format depending on user's settings
     */
    fun locallyFormattedLongDate(context: Context, timestamp: Long): String =
        DateFormat.getLongDateFormat(context).format(timestamp)

    /**
     * returns hour in format depending on language
     */
    fun locallyFormattedHour(hour: Int): String = SimpleDateFormat(
        if (systemLocale.language == "en") "h a"
        else "HH:mm", Locale.getDefault()
    ).format(Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
    }.timeInMillis)

    /**
     * formatted date month name: 18. Feb.
     */
    fun monthDate(timestamp: Long, shortFormat: Boolean): String =
        DateFormat.getBestDateTimePattern(
            systemLocale, if (shortFormat) "MMMd" else "MMMMd"
        ).let {
            // getBestDateTimePattern orders day and month for the locale, so "MMMd" may give "Feb
            // 18" in one locale and "18. Feb." in another.
            DateFormat.format(it, timestamp).toString()
        }

    fun startMonthDateHyphenEndMonthDate(startDay: Day, endDay: Day): String {
        // A single day gives one long-month date. Otherwise it gives a range of short dates, e.g.
        // "Feb 18 - Feb 20".
        return if (startDay.isTheSameDay(endDay)) {
            monthDate(startDay.startOfDay, shortFormat = false)
        } else {
            monthDate(startDay.startOfDay, shortFormat = true) +
                    " - " + monthDate(endDay.startOfDay, shortFormat = true)
        }
    }

    /**
     * Already localized month name by language code and region
     * @param monthNumber month number as defined by [Calendar.MONTH] convention for months
     * (0..11)
     *
     * @return month name (ex.: 'Oct', 'October'...)
     */
    fun getMonthName(monthNumber: Int, shortFormat: Boolean): String {
        // Only the month name comes from this pattern. monthNumber uses the 0-based Calendar.MONTH
        // values, so 9 gives October. The day is set to the 1st so that a day past the month's end
        // doesn't roll over into the next month.
        val dateTimeFormat =
            DateFormat.getBestDateTimePattern(systemLocale, if (shortFormat) "MMM" else "MMMM")
        return DateFormat.format(
            dateTimeFormat, Calendar.getInstance().apply {
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.MONTH, monthNumber)
            }.timeInMillis
        ).toString()
    }

    /**
     * @param dayOfWeek only accepts constants from [Calendar], such as MONDAY and SUNDAY
     * @param shortFormat if true, name of day will most likely be 3 letters long (ex: Mon)
     * @param justOneLetter if true, will return only one letter of that day
     */
    fun getDayName(dayOfWeek: Int, shortFormat: Boolean = false, justOneLetter: Boolean = false): String {
        val dateTimeFormat =
            DateFormat.getBestDateTimePattern(systemLocale, if (shortFormat) "EEE" else "EEEE")
        // DAY_OF_WEEK is moved within the current week, and only the weekday name is printed.
        val fullDayName = DateFormat.format(
            dateTimeFormat,
            Calendar.getInstance().apply {
                set(Calendar.DAY_OF_WEEK, dayOfWeek)
            }.timeInMillis
        ).toString()
        return if (justOneLetter) {
            // Takes the first character of the localized name, e.g. "M" for Monday in English.
            fullDayName.first().toString()
        } else {
            fullDayName
        }
    }

    /**
     * FORMAT: yyyy-MM-dd
     */
    fun yearMonthDay(timestamp: Long) = SimpleDateFormat("yyyy-MM-dd", systemLocale).format(timestamp)

    /**
     * FORMAT: yyyy-MM-dd-HH
     */
    fun yearMonthDayHour(timestamp: Long) =
        SimpleDateFormat("yyyy-MM-dd-HH", systemLocale).format(timestamp)

    /**
     * FORMAT: yyyy-MM-dd_HH-mm-ss
     */
    fun yearMonthDayHourMinSec(timestamp: Long) =
        SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", systemLocale).format(timestamp)
}
