/*
 * Drives Retro's services against a MockWebServer. setUp points the backend override at the server
 * before Retro is initialized. Each test then seeds a token through DdocDocToken.saveToken and
 * queues responses in the order the calls will reach the server. Finally it reads back the
 * recorded requests: the header and common query on a plain call, the refresh that runs before a
 * call with an expired token, and an event post.
 */
package com.valdevio.dallalia.presentation.common.network

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.global.AppGlobals
import app.network.BackendOverride
import app.prefs4.AppPreferences
import com.valdevio.dallalia.presentation.enumeration.InspectionType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import start.PhoneTestRunner

/**
 * The legacy clients (Retro) put the stored token on each call, and refresh it first when its
 * expiry date has passed; the base URLs are pointed at a local server through dallalia.backend.
 */
@RunWith(PhoneTestRunner::class)
class RetroTokenTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in setUp
     * and shut down in tearDown.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // This is set before Retro is initialized, so its base URLs come from this server.
        // Clearing it in tearDown keeps it from leaking into later tests.
        System.setProperty(BackendOverride.PROPERTY, server.url("/").toString())
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Preferences and the token store are set up before Retro, because its calls read the
        // saved token.
        AppGlobals.pref = AppPreferences(context)
        DdocDocToken.init()
        Retro.instance.initialize(context)
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendOverride.PROPERTY)
        server.shutdown()
    }

    @Test
    fun aValidTokenIsSentAsBearerWithTheCommonQuery() {
        // The last argument is the token's lifetime: 30 keeps it valid, while -1 in the next test
        // puts its expiry in the past.
        DdocDocToken.saveToken(DdocdocAuthToken.Response(null, null, "access-1", "refresh-1", 30))
        server.enqueue(MockResponse().setBody(INSPECTION))

        val inspection = Retro.instance.receptionService.getInspections().blockingGet()

        val request = server.takeRequest()
        assertEquals("/v3/inspections", request.requestUrl!!.encodedPath)
        assertEquals("Bearer access-1", request.getHeader("Authorization"))
        assertEquals("android", request.requestUrl!!.queryParameter("platform"))
        assertEquals("10.29.2", request.requestUrl!!.queryParameter("appVersion"))
        assertEquals(InspectionType.READY, inspection.state)
        assertEquals("0200", inspection.hospital.phone)
    }

    @Test
    fun anExpiredTokenIsRefreshedBeforeTheCallAndTheNewOneIsUsed() {
        DdocDocToken.saveToken(DdocdocAuthToken.Response(null, null, "old-access", "refresh-1", -1))
        // This response is queued first because the refresh request reaches the server before the
        // call it guards, and MockWebServer answers in queue order.
        server.enqueue(
            MockResponse().setBody("{\"access_token\":\"new-access\",\"refresh_token\":\"refresh-2\",\"expires_in\":30}")
        )
        server.enqueue(MockResponse().setBody(INSPECTION))

        Retro.instance.receptionService.getInspections().blockingGet()

        val refresh = server.takeRequest()
        assertEquals("/v3/auth/refresh", refresh.requestUrl!!.encodedPath)
        // The refresh carries the stored refresh token as its bearer, not the expired access
        // token.
        assertEquals("Bearer refresh-1", refresh.getHeader("Authorization"))
        val call = server.takeRequest()
        assertEquals("/v3/inspections", call.requestUrl!!.encodedPath)
        assertEquals("Bearer new-access", call.getHeader("Authorization"))
        // The refresh response is saved too, replacing the stored refresh token.
        assertEquals("refresh-2", DdocDocToken.refreshToken)
    }

    @Test
    fun anExposureWithoutReceptionInfoIsPostedWithAnEmptyBody() {
        DdocDocToken.saveToken(DdocdocAuthToken.Response(null, null, "access-1", "refresh-1", 30))
        server.enqueue(MockResponse().setBody("{\"exposure\":true}"))
        // This Retrofit is built here with a plain client, so no token is attached, and only the
        // path and body are checked.
        val events = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(EventService::class.java)

        assertTrue(events.postRandomEventExposure("event-1").blockingGet().exposure)
        val request = server.takeRequest()
        assertEquals("/v2/marketing-random-events/event-1/exposure", request.requestUrl!!.encodedPath)
        // With no reception info, the body is still sent as an empty JSON object.
        assertEquals("{}", request.body.readUtf8())
    }

    private companion object {
        const val INSPECTION = "{\"_id\":\"i1\",\"state\":\"READY\",\"isCompleted\":false,\"useReceipt\":true,\"useReservation\":false,\"patient\":{\"name\":\"kim\"},\"hospital\":{\"id\":\"h1\",\"name\":\"clinic\",\"phone\":\"0200\",\"unitKey\":\"k\",\"unitTitle\":\"t\"}}"
    }
}
