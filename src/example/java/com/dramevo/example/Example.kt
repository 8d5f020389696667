/*
 * Runs the library once under Robolectric. It emits an event, reads settings and a formatted time,
 * writes and reads an ad and a network request through the shared database, and serializes a usage
 * upload. ExampleApplication is installed as the Application, so the event logged first reaches
 * its handler and is printed. Every step prints its result instead of asserting it, so a run shows
 * what the library returns.
 */
package com.dramevo.example

import android.app.Application
import com.dramevo.adinterceptor.db.AdInterceptorDatabase
import com.dramevo.adinterceptor.db.entity.HtmlFormattedAd
import com.dramevo.adinterceptor.networkinterceptor.entity.HeaderInfo
import com.dramevo.adinterceptor.networkinterceptor.entity.RequestInfo
import com.dramevo.adinterceptor.networkinterceptor.entity.ResponseInfo
import com.dramevo.adinterceptor.util.AdInterceptorSettings
import com.dramevo.adinterceptor.util.UsageApiUtils
import com.dramevo.android.utilitykit.util.datetime.TimeFormatUtils
import com.dramevo.events.EventEmitter
import com.dramevo.events.EventHandler
import com.dramevo.usageapi.entity.upload.usage.PackageData
import com.dramevo.usageapi.entity.upload.usage.UploadData
import com.dramevo.usageapi.util.UserProperties
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's part: it hands its event handler to the library.
 */
class ExampleApplication : Application(), EventHandler.Provider {
    override val eventHandler = object : EventHandler {
        override fun onAnalyticsEvent(type: String, message: String?) {
            println("event reached the app: $type, $message")
        }
    }
}

/**
 * Calls the library once per part under Robolectric, the host here, and prints what comes back.
 * Run it with: mvn -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApplication::class)
class Example {
    /**
     * runBlocking returns the body's last expression, a println, so run returns Unit and compiles
     * to the void method JUnit 4 requires.
     */
    @Test
    fun run() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        EventEmitter.log(context, "example_started", "hello")
        println("install id: " + AdInterceptorSettings.getInstance(context).installId)
        println("usage time: " + TimeFormatUtils.hourMinSec(context, 5_400_000L))

        // This is the on-disk singleton, not an in-memory database like the tests use.
        val database = AdInterceptorDatabase.getInstance(context)
        database.htmlFormattedAdDao().insert(
            HtmlFormattedAd(HtmlFormattedAd.AdFormat.Banner, HtmlFormattedAd.AdNetwork.AppLovin, "<div>ad</div>")
        )
        // The new ad has no processedByVersion set, so it is listed here.
        println("unprocessed ads: " + database.htmlFormattedAdDao().getUnprocessed())
        // insert stores both halves and returns the id that find needs to load them back.
        val requestId = database.networkRequestDao().insert(
            RequestInfo("GET", "https://ads.example/banner", null, listOf(HeaderInfo("Accept", "text/html"))),
            ResponseInfo(200, "<div>ad</div>", listOf(HeaderInfo("Content-Type", "text/html"))),
        )
        println("stored request: " + database.networkRequestDao().find(requestId))

        val user = UserProperties(
            "install-1", "Europe/Berlin", "de", 34, "Pixel 8", "com.example.app", "1.0", "phone", "DE",
            false, 1990, 1991, null, null, null, null,
        )
        val upload = UploadData(user, mapOf("com.example.app" to PackageData(1_700_000_000_000L)))
        println("usage upload: " + UsageApiUtils().api.gson.toJson(upload))
    }
}
