package com.valdevio.dallalia.ui.view.insurance

import android.app.Activity
import android.os.Looper
import app.navigation2.ClaimInsuranceNavigator
import com.valdevio.dallalia.base.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The claim flow starts as the navigator opens it: NavigationActivity hosts the pager container,
 * whose pager shows the first step (the insurer selection) at position 0.
 */
@RunWith(PhoneTestRunner::class)
class ClaimProgressStartTest {

    @Test
    fun theClaimPagerOpensAtTheInsurerSelection() {
        // The navigator opens the pager from a screen, as the claim tabs do.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ClaimInsuranceNavigator(host).openProgressContainer()
        val intent = shadowOf(host).nextStartedActivity

        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val container = activity.supportFragmentManager.fragments
            .filterIsInstance<ClaimInsuranceProgressContainerFragment>().single()
        assertEquals(0, container.binding.viewPager.currentItem)
        assertTrue(container.childFragmentManager.fragments.any { it is ClaimInsuranceSelectFragment })
    }
}
