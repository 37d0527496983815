/*
 * Builds a fresh use case over a new store for every read and write. Each check therefore reads
 * what an earlier store left in SharedPreferences, not anything held in memory. The tests cover an
 * empty store, one saved choice, and a later choice written over an earlier one. The change day is
 * read back as a year-month-day string of the saved time.
 */
package app.prefs

import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import preference.SharedPreferenceStore

/** The ad-push consent as the splash and the settings read it: through the use case, kept in the preferences. */
@RunWith(PhoneTestRunner::class)
class AllowedADPushStoreTest {

    private fun useCase() =
        AllowedADPushLocalPreferenceUseCase(AllowedADPushStore(SharedPreferenceStore(ApplicationProvider.getApplicationContext())))

    @Test
    fun nothingStoredMeansNoChoiceAndNotAllowed() {
        val useCase = useCase()
        assertFalse(useCase.hasValue())
        assertFalse(useCase.checkAllowedADPush())
    }

    @Test
    fun savedChoiceAndDayAreReadBackByANewStore() {
        useCase().saveAllowedPush(true, DateTime(2026, 3, 5, 14, 30).millis)

        val readBack = useCase()
        assertTrue(readBack.hasValue())
        assertTrue(readBack.checkAllowedADPush())
        assertEquals("2026-03-05", readBack.getChangedADPushTime())
    }

    @Test
    fun aLaterRefusalReplacesTheConsent() {
        useCase().saveAllowedPush(true, DateTime(2026, 3, 5, 9, 0).millis)
        // The second save replaces both the choice and its day, so the read-back shows the refusal
        // and the later day.
        useCase().saveAllowedPush(false, DateTime(2026, 4, 1, 9, 0).millis)

        val readBack = useCase()
        assertTrue(readBack.hasValue())
        assertFalse(readBack.checkAllowedADPush())
        assertEquals("2026-04-01", readBack.getChangedADPushTime())
    }
}
