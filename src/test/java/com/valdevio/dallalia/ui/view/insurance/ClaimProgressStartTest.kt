/*
 * Drives the claim flow the way the navigator opens it: a plain activity asks
 * ClaimInsuranceNavigator to open the progress container, and the intent it records is replayed
 * into a NavigationActivity. The tests then check the pager's first page, the logo-then-name
 * layout of the insurer rows, the guide that the other-insurer row opens, and the required label
 * on an agreement row. The last two tests run against a signed-in backend, and their finally
 * blocks end it even when an assertion fails.
 */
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
import android.view.View
import android.widget.ImageView
import start.TestSession
import start.viewWithText
import start.waitFor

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
        // Reading the started intent from the host's shadow carries the navigator's screen and
        // extras into the NavigationActivity built next.
        val intent = shadowOf(host).nextStartedActivity

        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        // Idling runs work posted during setup, such as pending fragment transactions, before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()

        val container = activity.supportFragmentManager.fragments
            .filterIsInstance<ClaimInsuranceProgressContainerFragment>().single()
        assertEquals(0, container.binding.viewPager.currentItem)
        // The insurer selection must be among the container's child fragments, where the pager's
        // pages are added.
        assertTrue(container.childFragmentManager.fragments.any { it is ClaimInsuranceSelectFragment })
    }

    /** The stand-in's insurers each show their name beside their logo; 다른 보험사 opens the guide, its button below the picture. */
    @Test
    fun theInsurersReadInRowsAndTheOtherInsurerOpensTheGuide() {
        val backend = TestSession.startSignedIn()
        try {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            ClaimInsuranceNavigator(host).openProgressContainer()
            val flow = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            // Insurers load from the backend asynchronously, so the checks wait until the last
            // expected name is drawn.
            waitFor { viewWithText(flow.window.decorView, "Dasom Life") != null }
            fun x(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }
            for (name in listOf("Hanbit Life", "Saebom Fire", "Dasom Life").map { viewWithText(flow.window.decorView, it)!! }) {
                // The logo is taken as the first child of the row that holds the name, and the
                // cast fails if that child is not an ImageView.
                val logo = (name.parent as android.view.ViewGroup).getChildAt(0) as ImageView
                // The name must start at or right of the logo's right edge: a logo at x 16 that is
                // 40 wide needs the name at x 56 or more.
                assertTrue(x(name)[0] >= x(logo)[0] + logo.width)
            }
            (viewWithText(flow.window.decorView, "다른 보험사")!!.parent as View).performClick()
            // The guide is started from the flow activity, so its intent is read from the flow's
            // shadow.
            val guide = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(flow).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val go = viewWithText(guide.window.decorView, "모바일 서류 받으러 가기")!!
            val picture = guide.findViewById<View>(com.valdevio.dallalia.R.id.scroll_view)!!
            // The button must be shown, with its top at or below the bottom of scroll_view.
            assertTrue(go.isShown && x(go)[1] >= x(picture)[1] + picture.height)
        } finally {
            TestSession.end(backend)
        }
    }

    /** The insurer's terms list each agreement's name beside its (필수) label. */
    @Test
    fun eachAgreementShowsItsNameBesideItsRequiredLabel() {
        val backend = TestSession.startSignedIn()
        try {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            ClaimInsuranceNavigator(host).openProgressContainer()
            val flow = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            waitFor(stepMillis = 50) { viewWithText(flow.window.decorView, "Hanbit Life") != null }
            (viewWithText(flow.window.decorView, "Hanbit Life")!!.parent as View).performClick()
            waitFor(stepMillis = 50) { viewWithText(flow.window.decorView, "서비스 이용약관 동의") != null }
            // Taking the title's parent limits the label lookup to that row, so another
            // agreement's label cannot match.
            val row = viewWithText(flow.window.decorView, "서비스 이용약관 동의")!!.parent as View
            assertEquals("(필수)", row.findViewById<android.widget.TextView>(com.valdevio.dallalia.R.id.agreementRequiredLabel)!!.text.toString())
        } finally {
            TestSession.end(backend)
        }
    }
}
