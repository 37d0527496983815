/*
 * Checks that ReceptionGuidePreference reads SHOULD_SHOW_RECEPTION_GUIDE through
 * SharedPreferenceStore, giving true while the key is unset, and that a false written under that
 * key is seen by a new preference over a new store.
 */
package app.reception.preference

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import preference.SharedPreferenceStore

/** The first-time reception guide shows until its confirm button stores the key as false. */
@RunWith(PhoneTestRunner::class)
class ReceptionGuidePreferenceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theGuideShowsUntilConfirmStoresTheKey() {
        val store = SharedPreferenceStore(context)
        val preference = ReceptionGuidePreference(store)
        assertTrue(preference.shouldShowReceptionGuide)

        // What ReceptionGuideActivity's confirm writes.
        store.putBoolean("SHOULD_SHOW_RECEPTION_GUIDE", false)

        // A new store and a new preference make sure the value comes from SharedPreferences and
        // not from an earlier instance.
        assertFalse(ReceptionGuidePreference(SharedPreferenceStore(context)).shouldShowReceptionGuide)
    }
}
