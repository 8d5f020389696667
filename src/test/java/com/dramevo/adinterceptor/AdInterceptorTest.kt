/*
 * Checks the ad interceptor's storage and settings under Robolectric. HTML ads and network
 * requests go through the DAOs of an in-memory database, ad HTML is hashed with its tracking URL
 * ignored, and settings and onboarding flags persist in shared preferences. JUnit builds a new
 * instance for each test, so each test gets its own empty database, closed afterwards.
 */
package com.dramevo.adinterceptor

import android.content.Context
import android.os.Looper
import androidx.room.Room
import com.dramevo.adinterceptor.db.AdInterceptorDatabase
import com.dramevo.adinterceptor.db.entity.HtmlFormattedAd
import com.dramevo.adinterceptor.db.entity.HtmlFormattedAd.AdFormat
import com.dramevo.adinterceptor.db.entity.HtmlFormattedAd.AdNetwork
import com.dramevo.adinterceptor.db.entity.HtmlFormattedAd.ProcessorVersion
import com.dramevo.adinterceptor.networkinterceptor.entity.HeaderInfo
import com.dramevo.adinterceptor.networkinterceptor.entity.RequestInfo
import com.dramevo.adinterceptor.networkinterceptor.entity.ResponseInfo
import com.dramevo.adinterceptor.util.OnboardingSettings
import com.dramevo.adinterceptor.util.htmlMd5Hash
import com.dramevo.adinterceptor.util.onboardingSettings
import com.dramevo.adinterceptor.util.settings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdInterceptorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This database is separate from the getInstance singleton, so nothing written here reaches
     * the on-disk database.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, AdInterceptorDatabase::class.java).build()

    @After
    fun tearDown() = database.close()

    /**
     * Sets timestamp after construction so the test controls the order in which ads sort.
     */
    private fun ad(html: String, timestamp: Long) =
        HtmlFormattedAd(AdFormat.Banner, AdNetwork.AppLovin, html).apply { this.timestamp = timestamp }

    @Test
    fun capturedAdsAreStoredOnceAndListedNewestFirst() = runBlocking {
        val dao = database.htmlFormattedAdDao()
        val seen = mutableListOf<List<HtmlFormattedAd>>()
        // Room runs the LiveData query off the main thread but delivers to observers on the main
        // looper, which Robolectric keeps paused until it is idled.
        dao.getAll().observeForever { seen.add(it) }

        val firstId = dao.insert(ad("<p>old</p>", 1_000L))
        assertTrue(firstId > 0)
        // Reusing firstId clashes on the primary key. The test expects -1 and the first row kept,
        // which the unprocessed list below confirms.
        assertEquals(-1L, dao.insert(ad("<p>again</p>", 5_000L).apply { id = firstId }))
        dao.insert(ad("<p>new</p>", 2_000L))
        dao.insert(ad("<p>done</p>", 3_000L).apply { processedByVersion = ProcessorVersion.AppLovinV1 })

        // Newest first: the 2000 ad comes before the 1000 ad, and the processed 3000 ad is left
        // out.
        assertEquals(listOf("<p>new</p>", "<p>old</p>"), dao.getUnprocessed().map { it.htmlContent })
        // Waits up to about two seconds, 100 rounds of 20 ms, for an emission holding all three
        // rows. Each round idles the main looper so posted results get delivered, and once three
        // rows arrive the remaining rounds do nothing.
        repeat(100) {
            if (seen.lastOrNull()?.size != 3) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // The full list includes processed ads and puts the 3000 ad first.
        assertEquals(ProcessorVersion.AppLovinV1, seen.last().first().processedByVersion)
        assertEquals(listOf(3_000L, 2_000L, 1_000L), seen.last().map { it.timestamp })
    }

    @Test
    fun md5IgnoresTheTrackingUrl() {
        val hash = """<a href="x"></a><script>var trackingUrl = "https://t.example/1";</script>""".htmlMd5Hash
        assertTrue(hash.matches(Regex("[0-9a-f]{32}")))
        // Only the tracking URL differs, so the hash must match.
        assertEquals(hash, """<a href="x"></a><script>var trackingUrl = "https://t.example/2";</script>""".htmlMd5Hash)
        assertNotEquals(hash, """<a href="y"></a><script>var trackingUrl = "https://t.example/1";</script>""".htmlMd5Hash)
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", "".htmlMd5Hash)
        // The ad's own hash equals the string's hash even when its tracking URL is empty.
        assertEquals(hash, ad("""<a href="x"></a><script>var trackingUrl = "";</script>""", 0L).htmlMd5Hash)
    }

    @Test
    fun networkRequestsAreStoredWithTheirHeaders() = runBlocking {
        val dao = database.networkRequestDao()
        val id = dao.insert(
            RequestInfo("POST", "https://ads.example/bid", "{}", listOf(HeaderInfo("Accept", "*/*"), HeaderInfo("X-A", "1"))),
            ResponseInfo(204, null, listOf(HeaderInfo("Server", "s"))),
        )
        dao.insert(RequestInfo("GET", "https://ads.example/other", null, emptyList()), ResponseInfo(200, "ok", emptyList()))

        val found = dao.find(id)
        assertEquals("https://ads.example/bid", found.request.url)
        // The response status is read from found.request, so it is stored on the request row.
        assertEquals(204, found.request.status)
        assertEquals(listOf("Accept" to "*/*", "X-A" to "1"), found.requestHeaders.map { it.name to it.value })
        assertEquals(listOf("Server" to "s"), found.responseHeaders.map { it.name to it.value })
        assertEquals(2, dao.listAll().size)

        dao.delete(found)
        assertEquals(listOf("https://ads.example/other"), dao.listAll().map { it.request.url })
        // The other request has no headers, so a total of zero shows that delete also removed the
        // three header rows of found. use closes the cursor.
        database.query("SELECT (SELECT COUNT(*) FROM RequestHeader) + (SELECT COUNT(*) FROM ResponseHeader)", null).use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
        }
    }

    @Test
    fun sdkSettingsKeepOneInstallId() {
        val settings = context.settings
        val installId = settings.installId
        // The id must have 13 characters and come back unchanged from a fresh settings lookup, so
        // it is made once and kept.
        assertEquals(13, installId.length)
        assertEquals(installId, context.settings.installId)
        assertTrue(settings.firstInstall)
        settings.firstInstall = false
        assertFalse(settings.firstInstall)
    }

    @Test
    fun onboardingOptOutRunsTheCallbackAfterBothFlags() {
        val preferences = context.getSharedPreferences("usage-sdk-preferences", Context.MODE_PRIVATE)
        val calls = mutableListOf<Pair<Boolean, Boolean>>()
        // The callback reads both flags from the preferences file at the moment it runs.
        val onboarding = OnboardingSettings.getInstance(context) {
            calls.add(preferences.getBoolean("has-accepted-terms", false) to preferences.getBoolean("usage-sdk-opt-out", false))
        }
        assertSame(onboarding, context.onboardingSettings)
        assertFalse(onboarding.dataCollectionOptOut)
        onboarding.dataCollectionOptOut = true
        // There is exactly one call, and accepted terms and opt-out were both already true when it
        // ran. Setting opt-out therefore writes both flags before the callback runs.
        assertEquals(listOf(true to true), calls)
        assertTrue(onboarding.dataCollectionOptOut)

        assertEquals(-1, onboarding.birthYear)
        onboarding.birthYear = 1990
        assertEquals(1990, onboarding.birthYear)
    }
}
