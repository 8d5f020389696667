/*
 * Tests the usage, ad and adblock API clients against a local MockWebServer. Each client posts a
 * body, and the recorded request is gunzipped and, when encryption is on, decrypted with the
 * matching key. The tests also check that debug logs decrypt what they can, that upload payloads
 * serialize to snake_case with seconds, and that responses and enum lookups parse as expected.
 */
package com.dramevo.usageapi

import com.dramevo.adinterceptor.util.AdApiUtils
import com.dramevo.adinterceptor.util.AdblockApiUtils
import com.dramevo.usageapi.entity.AppIconResponse
import com.dramevo.usageapi.entity.AvgAppUsageResponse
import com.dramevo.usageapi.entity.TopAppResponse
import com.dramevo.usageapi.entity.upload.iap.IapEvent
import com.dramevo.usageapi.entity.upload.usage.PackageData
import com.dramevo.usageapi.entity.upload.usage.SessionData
import com.dramevo.usageapi.entity.upload.usage.UploadData
import com.dramevo.usageapi.util.UserProperties
import com.dramevo.usageapi.util.encryption.EncryptionUtils
import com.dramevo.usageapi.util.enums.Ethnicity
import com.dramevo.usageapi.util.enums.Gender
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.zip.GZIPInputStream
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import com.dramevo.adapi.ApiUtils as AdApiClient
import com.dramevo.adblockapi.Api as AdblockApi
import com.dramevo.adapi.util.encryption.EncryptionUtils as AdEncryptionUtils
import com.dramevo.adapi.util.interceptors.DebugLogInterceptor as AdDebugLogInterceptor
import com.dramevo.usageapi.util.interceptors.DebugLogInterceptor as UsageDebugLogInterceptor

@RunWith(RobolectricTestRunner::class)
class ApiClientsTest {
    /**
     * Started at construction on a free loopback port. JUnit builds a new instance, and so a new
     * server, for each test.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Only this Api's gson is used, and nothing is sent to its base URL.
     */
    private val gson = Api("http://127.0.0.1/").gson

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues an empty reply, sends the body, closes the response to free the connection, and
     * returns what the server received.
     */
    private fun post(client: Call.Factory, body: String): RecordedRequest {
        server.enqueue(MockResponse())
        client.newCall(Request.Builder().url(server.url("/upload")).post(body.toRequestBody()).build()).execute().close()
        return server.takeRequest()
    }

    /**
     * Undoes the client's gzip step. Decrypting, where needed, must come after it.
     */
    private fun RecordedRequest.gunzipped() = GZIPInputStream(body.inputStream()).reader().readText()

    @Test
    fun usageApiClientGzipsAndEncryptsPayloads() {
        val plain = post(Api(server.url("/").toString()).httpClient, """{"a":1}""")
        assertEquals("gzip", plain.getHeader("Content-Encoding"))
        assertEquals("""{"a":1}""", plain.gunzipped())

        // Decrypting the gunzipped text recovers the body, so encryption happens before
        // compression.
        val encrypted = post(Api(server.url("/").toString(), shouldEncryptPayload = true).httpClient, """{"a":1}""")
        assertEquals("""{"a":1}""", EncryptionUtils.decrypt(encrypted.gunzipped()))

        server.enqueue(MockResponse())
        // A GET has no body, so the gzip interceptor sends it unchanged and without
        // Content-Encoding.
        Api(server.url("/").toString()).httpClient.newCall(Request.Builder().url(server.url("/")).build()).execute().close()
        assertNull(server.takeRequest().getHeader("Content-Encoding"))
    }

    @Test
    fun adApiClientEncryptsWithTheAdKey() {
        // callFactory is the OkHttpClient passed to Retrofit, hence the cast.
        val client = AdApiClient(server.url("/").toString(), true).retrofit.callFactory() as OkHttpClient
        val request = post(client, "payload")
        assertEquals("payload", AdEncryptionUtils.decrypt(request.gunzipped()))
        // The usage key cannot decrypt this body, so the two clients use different keys.
        assertThrows(Exception::class.java) { EncryptionUtils.decrypt(request.gunzipped()) }
        assertEquals("https://api.vendor-one.example/v1/", AdApiUtils().retrofit.baseUrl().toString())
    }

    @Test
    fun adblockApiClientCreatesItsServiceAndEncryptsWhenAsked() {
        assertNotNull(AdblockApiUtils().api.info())
        // The adblock client encrypts with the usage API's EncryptionUtils, not the ad key.
        val encrypted = post(AdblockApi(server.url("/").toString(), shouldEncryptPayload = true).httpClient, "payload")
        assertEquals("payload", EncryptionUtils.decrypt(encrypted.gunzipped()))
    }

    @Test
    fun debugLogsDecryptWhatTheyCan() {
        // Both debug loggers write under the ApiLog tag, in call order. They log encrypted bodies
        // decrypted and other lines as given.
        UsageDebugLogInterceptor().log(EncryptionUtils.encrypt("usage body"))
        UsageDebugLogInterceptor().log("--> POST")
        AdDebugLogInterceptor().log(AdEncryptionUtils.encrypt("ad body"))
        AdDebugLogInterceptor().log("<-- 200")
        assertEquals(
            listOf("usage body", "--> POST", "ad body", "<-- 200"),
            ShadowLog.getLogsForTag("ApiLog").map { it.msg },
        )
    }

    @Test
    fun uploadPayloadsUseSnakeCaseAndSeconds() {
        val user = UserProperties(
            "id", "UTC", "en", 34, "Pixel", "com.app", "1.0", "phone", "US", true, 1990, 1991, "ref",
            Gender.FEMALE, listOf(Ethnicity.ASIAN), null,
        )
        val app = PackageData(0L).copy(sessions = listOf(SessionData(90_500L, 5_999L)))
        // Serialized and parsed back so the keys can be checked by name.
        val json = JsonParser.parseString(gson.toJson(UploadData(user, mapOf("com.app" to app)))).asJsonObject
        assertEquals("id", json["install_id"].asString)
        assertEquals(1991, json["diff_private_birth_year"].asInt)
        assertEquals("FEMALE", json["gender"].asString)
        assertFalse(json.has("diff_private_apps"))
        val session = json["apps"].asJsonObject["com.app"].asJsonObject["sessions"].asJsonArray[0].asJsonObject
        // The session's 90_500 ms and 5_999 ms serialize as 90 and 5, so milliseconds are cut to
        // whole seconds.
        assertEquals(90, session["start_time_unix"].asInt)
        assertEquals(5, session["duration"].asInt)
        // An install time of 0 gives a null installTimeUnix, and 1_700_000_000_999 ms gives
        // 1_700_000_000 s, truncated.
        assertNull(app.installTimeUnix)
        assertEquals(1_700_000_000, PackageData(1_700_000_000_999L).installTimeUnix)
        // An IapEvent built from milliseconds equals one built from seconds: 1_700_000_000_500 ms
        // is 1_700_000_000 s, and 2_500 ms is 2 s.
        assertEquals(IapEvent(1_700_000_000, 2), IapEvent(1_700_000_000_500L, 2_500L))

        // Named in full because the usage UploadData is already imported.
        val iap = com.dramevo.usageapi.entity.upload.iap.UploadData(user, emptyMap())
        assertEquals("com.app", JsonParser.parseString(gson.toJson(iap)).asJsonObject["app_package_name"].asString)
    }

    @Test
    fun responsesParseFromSnakeCase() {
        val top = gson.fromJson("""{"app_id":"a","average":1.5,"icon_url":"u"}""", TopAppResponse::class.java)
        // averageMs multiplies average by 1000, so 1.5 gives 1500, and 0.0004 gives 0.4 ms,
        // truncated to 0.
        assertEquals(1500L, top.averageMs)
        assertEquals("u", top.iconUrl)
        assertEquals(0L, top.copy(average = 0.0004).averageMs)
        val avg = gson.fromJson("""{"app_id":"b","avg":2.5}""", AvgAppUsageResponse::class.java)
        // Equality with a constructed value shows that both app_id and avg land in the subclass.
        assertEquals(AvgAppUsageResponse("b", 2.5), avg)
        val icon = gson.fromJson("""{"app_id":"c","display_name":"C"}""", AppIconResponse::class.java)
        assertEquals("C", icon.displayName)
    }

    @Test
    fun genderAndEthnicityLookups() {
        assertEquals(Gender.FEMALE, Gender.findGender(1))
        assertEquals(Ethnicity.WHITE, Ethnicity.findEthnicity(6))
        assertEquals(Ethnicity.ASIAN, Ethnicity.findEthnicity("ASIAN"))
        // A code or name with no match throws NoSuchElementException.
        assertThrows(NoSuchElementException::class.java) { Gender.findGender(3) }
        assertThrows(NoSuchElementException::class.java) { Ethnicity.findEthnicity("UNKNOWN") }
    }
}
