/*
 * Checks the stores in app.prefs against SharedPreferenceStore over the application context. Each
 * read goes through a newly made store, so a value passes only if it was written through to the
 * preferences rather than held in an object. Some tests write raw keys through prefs() to set up
 * what a store then reads, which ties those tests to the stores' key names.
 */
package preference

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.AwsTokenStore
import app.prefs.DailyCounterStore
import app.prefs.UserDiStore
import app.prefs.WaitingShareStore
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The settings stores over the app's SharedPreferences file, read back through new stores. */
@RunWith(PhoneTestRunner::class)
class PreferenceStoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Returns a new store on every call; all of them read the app's preferences.
     */
    private fun prefs(): PreferenceStore = SharedPreferenceStore(context)

    @Test
    fun awsTokenReadsBackAsTheSameObject() {
        val token = AwsSecurityTokenEntity.Response("key", "secret", "session", "2026-12-31T00:00:00Z")
        AwsTokenStore(prefs()).setToken(token)

        // The value read back must equal the one written.
        assertEquals(token, AwsTokenStore(prefs()).getToken())
    }

    @Test
    fun missingOrBrokenAwsTokenReadsAsEmpty() {
        assertEquals(AwsSecurityTokenEntity.Response.EMPTY, AwsTokenStore(prefs()).getToken())

        // Writes malformed text under the token key; the store must read it as EMPTY rather than
        // throw.
        prefs().putString("PREF_AWS_TOKEN", "{not json")
        assertEquals(AwsSecurityTokenEntity.Response.EMPTY, AwsTokenStore(prefs()).getToken())
    }

    @Test
    fun userDiIsKeptPerUserAndCleared() {
        UserDiStore(prefs()).putUserDi("u1", "di-1")
        UserDiStore(prefs()).putUserDi("u2", "di-2")

        assertEquals("di-1", UserDiStore(prefs()).getUserDi("u1"))
        UserDiStore(prefs()).clearUserDi("u1")
        // After clearing, the DI reads as an empty string, and the other user's entry stays as it
        // was.
        assertEquals("", UserDiStore(prefs()).getUserDi("u1"))
        assertEquals("di-2", UserDiStore(prefs()).getUserDi("u2"))
    }

    @Test
    fun dailyCounterCountsWholeDays() {
        val counter = DailyCounterStore(prefs())
        // With nothing saved for the key, the gap counts as passed.
        assertTrue(counter.isDaysPassed("popup"))

        counter.saveToday("popup")

        assertFalse(DailyCounterStore(prefs()).isDaysPassed("popup"))
        // With gap = 0, a day saved today already counts as passed; with the default gap it does
        // not.
        assertTrue(DailyCounterStore(prefs()).isDaysPassed("popup", gap = 0))
    }

    @Test
    fun waitingShareFlagReadsBackAndClears() {
        assertFalse(WaitingShareStore(prefs()).isWaitingShareAccount("u1"))
        // The flag key is the prefix followed directly by the user id.
        prefs().putBoolean("WAITING_SHARE_ACCOUNTu1", true)
        assertTrue(WaitingShareStore(prefs()).isWaitingShareAccount("u1"))

        WaitingShareStore(prefs()).clearWaitingShareAccount("u1")
        assertFalse(WaitingShareStore(prefs()).isWaitingShareAccount("u1"))
    }
}
