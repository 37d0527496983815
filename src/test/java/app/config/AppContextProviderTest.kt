/*
 * Tests that values saved through AppContextProvider can be read by other readers. setUp builds a
 * preference-backed RemoteConfigHolder, installs it as the AppGlobals entry point, and clears
 * AppGlobals.cachedJson so each test starts with no shared messages.
 */
package app.config

import analytics.AnalyticsManager
import androidx.test.core.app.ApplicationProvider
import app.global.AppGlobals
import app.prefs.RemoteConfigHolder
import com.google.gson.JsonObject
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import preference.RemoteConfigRepository
import preference.SharedPreferenceStore

/**
 * What the splash stores (SplashActionProcessor: saveConfig, setJson) is what the rest of the app reads:
 * the remote config through the preference-backed RemoteConfigHolder, the reception messages through
 * AppGlobals.cachedJson.
 */
@RunWith(PhoneTestRunner::class)
class AppContextProviderTest {

    /**
     * The holder the entry point returns. The test reads it directly to see what saveConfig wrote.
     */
    private lateinit var holder: RemoteConfigHolder

    @Before
    fun setUp() {
        holder = RemoteConfigRepository(SharedPreferenceStore(ApplicationProvider.getApplicationContext()))
        AppGlobals.entryPoint = object : AppGlobals.EntryPoint {
            override fun builder(): RemoteConfigHolder = holder
            // The getter throws if it is read, so any use of localeStore in these tests fails
            // loudly.
            override val localeStore: AnalyticsManager get() = error("not used here")
        }
        // cachedJson is global across tests, so it is reset here to make getJson start at null.
        AppGlobals.cachedJson = null
    }

    @Test
    fun savedConfigIsReadByTheRemoteConfigHolder() {
        val store = AppContextProvider()
        // isEnabled is false before any config has been saved.
        assertFalse(store.isEnabled())

        val config = AppGlobals.gson.fromJson(
            """{"communityURL":"https://community.example","penaltyFAQURL":"https://faq.example"}""",
            RemoteConfigEntity.Response::class.java
        )
        store.saveConfig(config)

        assertTrue(store.isEnabled())
        assertEquals("https://community.example", holder.response?.communityURL)
        // A fresh AppContextProvider reads the saved config, which shows the value is not held
        // only by the first instance.
        assertEquals("https://faq.example", AppContextProvider().config?.penaltyFAQURL)
    }

    @Test
    fun receptionMessagesAreSharedThroughAppGlobals() {
        val store = AppContextProvider()
        assertNull(store.getJson())

        val messages = JsonObject().apply { addProperty("WAITING", "Please wait") }
        store.setJson(messages)

        assertEquals("Please wait", AppGlobals.cachedJson?.get("WAITING")?.asString)
        // A second instance sees the same messages through AppGlobals.
        assertEquals("Please wait", AppContextProvider().getJson()?.get("WAITING")?.asString)
    }
}
