/*
 * Tests the utility kit under Robolectric with the default zone forced to UTC. It covers timer
 * caches, days that begin at a chosen hour, midnight and millisecond helpers, date and usage-time
 * formatting, expiring collections, the internet check, snake_case naming, preferences without a
 * backing store, UI helpers and event delivery. The expected strings assume Robolectric's default
 * English locale.
 */
package com.dramevo.android.utilitykit

import android.app.Activity
import android.app.Application
import android.content.Context
import com.dramevo.android.utilitykit.cache.TimerCache
import com.dramevo.android.utilitykit.cache.TimerCacheHelper
import com.dramevo.android.utilitykit.data.Day
import com.dramevo.android.utilitykit.data.DayRange
import com.dramevo.android.utilitykit.extension.ContextExtensions.appVersionNumber
import com.dramevo.android.utilitykit.extension.ContextExtensions.isSystemDarkTheme
import com.dramevo.android.utilitykit.extension.Extensions.calendarDayOfWeek
import com.dramevo.android.utilitykit.extension.Extensions.isValidUrl
import com.dramevo.android.utilitykit.extension.LongExtensions.calendarDayOfWeek
import com.dramevo.android.utilitykit.extension.LongExtensions.hourOfDay
import com.dramevo.android.utilitykit.extension.LongExtensions.millisToDays
import com.dramevo.android.utilitykit.extension.LongExtensions.millisToHours
import com.dramevo.android.utilitykit.extension.LongExtensions.millisToMins
import com.dramevo.android.utilitykit.extension.LongExtensions.millisToSecs
import com.dramevo.android.utilitykit.util.cache.ExpiringMap
import com.dramevo.android.utilitykit.util.cache.ExpiringSet
import com.dramevo.android.utilitykit.util.datetime.DateFormatUtils
import com.dramevo.android.utilitykit.util.datetime.TimeFormatUtils
import com.dramevo.android.utilitykit.util.datetime.TimeUtils
import com.dramevo.android.utilitykit.util.datetime.TimeUtilsHelper
import com.dramevo.android.utilitykit.util.network.NetworkUtils
import com.dramevo.android.utilitykit.util.network.SnakeCaseNamingStrategy
import com.dramevo.android.utilitykit.util.persistence.AbstractPreferencesHelper
import com.dramevo.android.utilitykit.util.ui.DimensionUtils
import com.dramevo.android.utilitykit.util.ui.ThemeUtils
import com.dramevo.events.EventEmitter
import com.dramevo.events.EventHandler
import java.net.InetAddress
import java.time.DayOfWeek
import java.util.Calendar
import java.util.TimeZone
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Records every event it receives, in order, so a test can compare the whole sequence.
 */
class RecordingApplication : Application(), EventHandler.Provider {
    val events = mutableListOf<Pair<String, String?>>()
    override val eventHandler = object : EventHandler {
        override fun onAnalyticsEvent(type: String, message: String?) {
            events.add(type to message)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class UtilityKitTest {
    /**
     * Because this is a getter, it yields whichever application Robolectric set up for the running
     * test, including the RecordingApplication that eventsReachTheAppsHandler casts to.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Captured when the instance is built, before setUp switches to UTC, so tearDown can restore
     * it.
     */
    private val defaultZone = TimeZone.getDefault()

    // 2024-03-10, a Sunday, in UTC
    private val twoAm = 1710036000000L
    private val fiveAm = twoAm + 3 * TimeUtils.ONE_HOUR

    @Before
    fun setUp() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun tearDown() = TimeZone.setDefault(defaultZone)

    @Test
    fun timerCacheTellsWhetherADurationHasPassed() {
        // TimerCache is called statically, so its entries are shared across tests. cache records
        // the current time for the key.
        TimerCache.cache("key")
        assertTrue(TimerCache.hasTimePassed("key", Duration.ZERO))
        assertFalse(TimerCache.hasTimePassed("key", 1.hours))
        assertFalse(TimerCache.hasTimePassed("never-cached", Duration.ZERO))

        // TimerCacheHelper takes the current time as an argument. Cached at 1000, by 2000 exactly
        // one second has passed, and that counts. At 999, before the cache time, even zero has not
        // passed.
        val helper = TimerCacheHelper().apply { cache("key", 1000L) }
        assertTrue(helper.hasTimePassed("key", Duration.parse("1s"), 2000L))
        assertFalse(helper.hasTimePassed("key", Duration.ZERO, 999L))
    }

    @Test
    fun daysFollowTheFirstHourOfDay() {
        // With days starting at 04:00, 05:00 and 23:00 fall in the same day, while 02:00 still
        // belongs to the day before.
        val day = Day.fromTimestamp(fiveAm, 4)
        assertEquals(day, Day.fromTimestamp(fiveAm + 18 * TimeUtils.ONE_HOUR, 4))
        assertEquals(day.hashCode(), Day.fromTimestamp(fiveAm + 18 * TimeUtils.ONE_HOUR, 4).hashCode())
        assertNotEquals(day, Day.fromTimestamp(twoAm, 4))
        assertEquals(DayOfWeek.SUNDAY, day.calendarDayOfWeek)

        // Both ends are included: days two apart give three, equal ends give one, and a reversed
        // pair gives none.
        val list = Day.getDayList(day, day.plusDays(2))
        assertEquals(listOf(day, day.nextDay(), day.plusDays(2)), list)
        assertEquals(listOf(day), Day.getDayList(day, day))
        assertTrue(Day.getDayList(day.nextDay(), day).isEmpty())

        // Seven days ending today. A length of zero or a reversed range throws.
        val week = DayRange.lastNDays(7, 0)
        assertEquals(7, week.dayList.size)
        assertEquals(Day.today(0), week.endDay)
        assertTrue(DayRange.today(0).isSingleDay())
        assertThrows(Exception::class.java) { DayRange.lastNDays(0, 0) }
        assertThrows(Exception::class.java) { DayRange.fromDays(day.nextDay(), day) }
    }

    @Test
    fun timeHelpersFindMidnightsAndConvertMillis() {
        // 04:00 on the day before twoAm, 22 hours earlier.
        val ninthAtFour = twoAm - 22 * TimeUtils.ONE_HOUR
        // 02:00 comes before the 04:00 start, so its day began the previous morning. 05:00 comes
        // after it, so its day began that same morning, 24 hours later.
        assertEquals(ninthAtFour, TimeUtils.getMidnight(twoAm, 4))
        assertEquals(ninthAtFour + TimeUtils.ONE_DAY, TimeUtils.getMidnight(fiveAm, 4))
        assertEquals(ninthAtFour + TimeUtils.ONE_DAY, TimeUtils.getNextMidnight(twoAm, 4))
        // From 02:00 the next 04:00 is two hours away, the same instant that getNextMidnight
        // returns.
        assertEquals(2 * TimeUtils.ONE_HOUR, TimeUtils.timeUntilHour(twoAm, 4))
        assertEquals(Pair(5, 0), TimeUtils.getHourAndMinute(fiveAm))

        val helper = TimeUtilsHelper()
        val sunday = Calendar.getInstance().apply { timeInMillis = twoAm }
        assertEquals(Calendar.MONDAY, helper.getDayOfWeek(1, sunday))
        val today = Calendar.getInstance().apply { timeInMillis = twoAm }
        // 08:30 on twoAm's day is 02:00 plus six and a half hours.
        assertEquals(twoAm + 6 * TimeUtils.ONE_HOUR + 30 * TimeUtils.ONE_MINUTE, helper.getTodayTimestamp(8, 30, today))

        assertEquals(2, twoAm.hourOfDay)
        assertEquals(Calendar.SUNDAY, twoAm.calendarDayOfWeek)
        // Conversions truncate toward zero. 172_799_999 ms is one millisecond short of two days
        // and gives 1, and its negative gives -1 rather than -2.
        assertEquals(1, 172_799_999L.millisToDays)
        assertEquals(-1, (-172_799_999L).millisToDays)
        // Each value is one millisecond under the next whole unit, so the lower count is kept:
        // 7_199_999 ms gives 1 h, 119_999 ms gives 1 min, and 90_999 ms gives 90 s.
        assertEquals(1, 7_199_999L.millisToHours)
        assertEquals(1, 119_999L.millisToMins)
        assertEquals(90, 90_999L.millisToSecs)
    }

    @Test
    fun datesAreFormattedByLocale() {
        val feb18 = 1708214400000L // 2024-02-18 00:00 UTC
        assertEquals("2024-02-18", DateFormatUtils.yearMonthDay(feb18))
        assertEquals("2024-02-18-05", DateFormatUtils.yearMonthDayHour(feb18 + 5 * TimeUtils.ONE_HOUR))
        assertEquals("2024-02-18_00-00-00", DateFormatUtils.yearMonthDayHourMinSec(feb18))
        val day = Day.fromTimestamp(feb18, 0)
        // A single-day range gives the full month name. A longer range abbreviates both months and
        // joins them with a hyphen.
        assertEquals("February 18", DateFormatUtils.startMonthDateHyphenEndMonthDate(day, day))
        assertEquals("Feb 18 - Feb 20", DateFormatUtils.startMonthDateHyphenEndMonthDate(day, day.plusDays(2)))
        assertEquals("October", DateFormatUtils.getMonthName(Calendar.OCTOBER, false))
        assertEquals("M", DateFormatUtils.getDayName(Calendar.MONDAY, justOneLetter = true))
        // Hours and times come out in 12-hour form with AM or PM, so 13 becomes 1 PM.
        assertEquals("1 PM", DateFormatUtils.locallyFormattedHour(13))
        assertEquals("1:05 PM", DateFormatUtils.locallyFormattedTime(context, 13, 5))
    }

    @Test
    fun usageTimesAreFormattedFromStringResources() {
        // 11_435_000 ms is 11435 s, or 3 h 10 min 35 s. 26 h stays 26, so hours do not wrap at a
        // day.
        assertEquals("03:10:35", TimeFormatUtils.digital(11_435_000L))
        assertEquals("26:00:00", TimeFormatUtils.digital(26 * TimeUtils.ONE_HOUR))
        // The expected strings show at most two units. 5_400_000 ms is 90 min, 920_000 ms is 15
        // min 20 s, and anything under a second gives 0s.
        assertEquals("1h 30m", TimeFormatUtils.hourMinSec(context, 5_400_000L))
        assertEquals("15m 20s", TimeFormatUtils.hourMinSec(context, 920_000L))
        assertEquals("0s", TimeFormatUtils.hourMinSec(context, 999L))
        // Seconds are cut, so 45 s gives 0m. hourMinByMin takes minutes, so 90 gives 1h 30m.
        assertEquals("0m", TimeFormatUtils.hourMinByMillis(context, 45_000L))
        assertEquals("1h 30m", TimeFormatUtils.hourMinByMin(context, 90))
        // minOrSec shows whole minutes from one minute up, seconds below that, and no text under
        // one second.
        assertEquals("1m", TimeFormatUtils.minOrSec(context, 90_000L))
        assertEquals("5s", TimeFormatUtils.minOrSec(context, 5_000L))
        assertEquals("", TimeFormatUtils.minOrSec(context, 999L))
        // Only the largest unit is shown, truncated, so 119 min gives 1h and not 2h.
        assertEquals("1d", TimeFormatUtils.onlyMostValuable(context, TimeUtils.ONE_DAY))
        assertEquals("1h", TimeFormatUtils.onlyMostValuable(context, 119 * TimeUtils.ONE_MINUTE))
        assertEquals("0s", TimeFormatUtils.onlyMostValuable(context, 999L))
    }

    @Test
    fun expiringMapAndSetDropOldEntries() {
        val map = ExpiringMap<Int>(60_000L).apply { set("a", 1) }
        assertEquals(1, map.get("a"))
        map.remove("a")
        assertNull(map.get("a"))
        // An entry whose age reaches the time to live is expired.
        assertNull(ExpiringMap<Int>(0L).apply { set("a", 1) }.get("a"))

        val set = ExpiringSet<String>(60_000L)
        assertTrue(set.add("a"))
        assertTrue(set.contains("a"))
        assertTrue(set.remove("a"))
        assertFalse(set.contains("a"))

        val shortLived = ExpiringSet<String>(10L).apply { add("a") }
        Thread.sleep(30)
        assertFalse(shortLived.contains("a"))
    }

    @Test
    fun internetCheckWantsA204() = runBlocking {
        val server = MockWebServer()
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val url = server.url("/generate_204").toString()
        // Only 204 counts as connected. 200 does not, and after shutdown the failed connection
        // also gives false instead of throwing.
        server.enqueue(MockResponse().setResponseCode(204))
        assertTrue(NetworkUtils.hasInternetConnection(url))
        server.enqueue(MockResponse().setResponseCode(200))
        assertFalse(NetworkUtils.hasInternetConnection(url))
        server.shutdown()
        assertFalse(NetworkUtils.hasInternetConnection(url))
    }

    @Test
    fun fieldNamesBecomeSnakeCase() {
        // Each capital letter becomes an underscore plus its lowercase form, except at the start,
        // so URL splits into three letters and Id gives id.
        val strategy = SnakeCaseNamingStrategy()
        assertEquals("user_id", strategy.translateName("userId"))
        assertEquals("u_r_l", strategy.translateName("URL"))
        assertEquals("id", strategy.translateName("Id"))
    }

    @Test
    fun preferencesHelperWithoutPreferencesGivesDefaults() {
        // With no SharedPreferences, putInt stores nothing and getInt returns its default, so the
        // read gives -1.
        val helper = object : AbstractPreferencesHelper() {
            override fun getSharedPreferences() = null
            fun storeAndRead(): Int = putInt("year", 1990).let { getInt("year", -1) }
        }
        assertEquals(-1, helper.storeAndRead())
    }

    @Test
    fun contextAndUiHelpers() {
        // The default configuration is not night mode, while darkThemeFollowsTheUiMode checks the
        // night qualifier.
        assertFalse(context.isSystemDarkTheme())
        assertEquals("1.0", context.appVersionNumber)
        assertTrue("https://example.com/path".isValidUrl())
        assertFalse("not a url".isValidUrl())

        // setup drives the activity through its lifecycle to visible, so it has a window and
        // display metrics.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(activity.resources.displayMetrics.widthPixels, DimensionUtils.getScreenWidth(activity))
        assertTrue(DimensionUtils.getScreenHeight(activity) > 0)
        activity.setTheme(android.R.style.Theme_Material_Light)
        // Theme.Material.Light's colorBackground is #fffafafa.
        assertEquals(0xFFFAFAFA.toInt(), ThemeUtils.getColorByAttributeId(activity, android.R.attr.colorBackground))
    }

    @Test
    @Config(qualifiers = "night")
    fun darkThemeFollowsTheUiMode() = assertTrue(context.isSystemDarkTheme())

    @Test
    @Config(application = RecordingApplication::class)
    fun eventsReachTheAppsHandler() {
        EventEmitter.log(context, "opened", "home")
        EventEmitter.log(context, "closed")
        assertEquals(listOf("opened" to "home", "closed" to null), (context as RecordingApplication).events)
    }
}
