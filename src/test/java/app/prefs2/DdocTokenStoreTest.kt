/*
 * Checks the stores that PrefStoreFactory builds over the app's SharedPreferences. A token saved
 * through one store instance is read back by a new instance. Clearing drops the tokens but keeps
 * the device id. A save whose first argument is the dormant-users address keeps nothing. The FCM
 * registration id reads back through a second token store.
 */
package app.prefs2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs3.PrefStoreFactory
import org.joda.time.DateTime
import org.joda.time.Days
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** Tokens kept in the app's SharedPreferences file, read back by a new store over the same file. */
@RunWith(PhoneTestRunner::class)
class DdocTokenStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = PrefStoreFactory()

    /**
     * Each call builds a new prefs wrapper and a new user store, so reads go through storage and
     * not through an earlier object's fields.
     */
    private fun newStore() = factory.createUserStore(factory.createPrefs(context))

    @Test
    fun savedTokenReadsBackFromTheSameFile() {
        // A null first argument saves normally; the last argument, 30, is checked below as the
        // number of days until expiry.
        newStore().saveToken(null, "access", "refresh", 30)

        val store = newStore()
        assertTrue(store.hasToken())
        assertEquals("access", store.getDocToken())
        assertEquals("Bearer access", store.getBearerToken())
        assertEquals("refresh", store.getRefreshToken())
        val expires = DateTime(store.getTokenExpiresDate())
        // Comparing start-of-day dates makes the check hold at any hour: today plus 30 days gives
        // 30.
        assertEquals(30, Days.daysBetween(DateTime.now().withTimeAtStartOfDay(), expires.withTimeAtStartOfDay()).days)
        // The same file holds the app's other settings.
        assertEquals("access", context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString("DDOC_DOC_TOKEN", null))
    }

    @Test
    fun clearRemovesTheTokensButNotTheDeviceId() {
        val prefs = factory.createPrefs(context)
        // The device uuid is written under its own key before the tokens are saved, so the test
        // can show that clearTokens leaves it alone.
        prefs.putString("PREF_ANDROID_DEVICE_UUID", "device-1")
        val store = factory.createUserStore(prefs)
        store.saveToken(null, "access", "refresh", 30)

        store.clearTokens()

        assertFalse(store.hasToken())
        // After clearing, the bearer token is null, not a "Bearer " prefix with nothing after it.
        assertNull(store.getBearerToken())
        assertNull(store.getTokenExpiresDate())
        assertEquals("device-1", store.getDeviceUuid())
    }

    @Test
    fun dormantUserAnswerIsNotStored() {
        val store = newStore()
        store.saveToken("https://api.app.example/v3/dormant-users/me", "access", "refresh", 30)

        // Nothing was saved for that first argument, so hasToken stays false.
        assertFalse(store.hasToken())
    }

    @Test
    fun fcmTokenReadsBack() {
        // Writer and reader are two token stores over two prefs objects, so the id must pass
        // through the shared file.
        factory.createTokenStore(factory.createPrefs(context)).setFcmRegId("fcm-1")

        assertEquals("fcm-1", factory.createTokenStore(factory.createPrefs(context)).getFcmRegId())
    }
}
