/*
 * Checks when checkMarketingAgreement fires the exit event by counting exitEventLiveData emissions
 * for several agreement lists.
 */
package com.valdevio.dallalia.presentation.app.main.viewmodel

import com.valdevio.dallalia.presentation.model.Agreements
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The main shell's marketing check: a user without an agreed MARKETING entry gets the exit event (the ad-push prompt). */
@RunWith(PhoneTestRunner::class)
class MainViewModelTest {

    /**
     * Only the type and agreed flag matter to the check; every other field is null.
     */
    private fun agreement(type: String, agreed: Boolean) =
        Agreements(null, null, type, agreed, null, null, null)

    private fun exitEventsFor(agreements: List<Agreements>?): Int {
        // A fresh view model per call keeps emission counts from carrying over between cases.
        val viewModel = MainViewModel()
        var count = 0
        // observeForever needs no lifecycle owner, so emissions are counted without an activity.
        viewModel.exitEventLiveData.observeForever { count++ }
        viewModel.checkMarketingAgreement("user@example.com", agreements)
        return count
    }

    @Test
    fun agreedMarketingFiresNoExitEvent() {
        assertEquals(0, exitEventsFor(listOf(agreement("SERVICE", true), agreement("MARKETING", true))))
    }

    @Test
    fun refusedOrMissingMarketingFiresTheExitEvent() {
        assertEquals(1, exitEventsFor(listOf(agreement("MARKETING", false))))
        assertEquals(1, exitEventsFor(listOf(agreement("SERVICE", true))))
        // A null list is treated like a missing MARKETING entry.
        assertEquals(1, exitEventsFor(null))
    }
}
