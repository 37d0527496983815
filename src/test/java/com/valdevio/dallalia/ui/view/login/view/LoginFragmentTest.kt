/*
 * Opens the sign-in page from a plain activity through Navigator.openLoginWithOnboarding, replays
 * the started intent into a NavigationActivity and finds the LoginFragment there. One test checks
 * the order and spacing of the page's three texts. The other passes in a social login result for
 * an account the server does not know, then answers the certification screen it opens with an OK
 * result that carries no data.
 */
package com.valdevio.dallalia.ui.view.login.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.navigation2.Navigator
import app.ui.binding3.ScreenBinding
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.enumeration.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.overlappingTexts
import start.waitFor

/**
 * The sign-in page that the permission guide opens for a guest (Navigator.openLoginWithOnboarding) opens
 * and shows its skip text, Kakao button and email login in their places, apart.
 */
@RunWith(PhoneTestRunner::class)
class LoginFragmentTest {

    @Test
    fun theSignInPageShowsItsChoicesApart() {
        val backend = TestSession.startBackend()
        val from = Robolectric.buildActivity(Activity::class.java).setup()
        Navigator.openLoginWithOnboarding(from.get(), isOnBoarding = true)
        Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity).setup().also {
            shadowOf(Looper.getMainLooper()).idle()
            lateinit var page: ScreenBinding
            // binding hands the view binding to a callback, so it is captured into page before the
            // assertions read it.
            it.get().supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().binding { b -> page = b }
            assertEquals(listOf("둘러보기", "카카오로 시작하기", "이메일로 로그인"),
                listOf(page.messageText.text, page.actionButton.titleView.text, page.titleText.text).map(Any::toString))
            assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(page.root))
            // The order is top to bottom: the skip text strictly above the button, and the button
            // above or touching the email login.
            assertTrue(page.messageText.bottom < page.actionButton.top && page.actionButton.bottom <= page.titleText.top)
        }
        TestSession.end(backend)
    }

    @Test
    fun aCertificationReturningOkWithoutItsPayloadLeavesTheSignInPageUp() {
        val backend = TestSession.startBackend()
        val from = Robolectric.buildActivity(Activity::class.java).setup()
        Navigator.openLoginWithOnboarding(from.get(), isOnBoarding = true)
        Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivityForResult.intent).setup().also {
            shadowOf(Looper.getMainLooper()).idle()
            val page = it.get().supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
            // Kakao hands over a token that the server knows no account for: the sign-up's certification opens.
            page.onLoginSuccess(LoginType.KAKAO_TALK, "kakao-token")
            // The login result is handled asynchronously, so the test waits until the page starts
            // an activity for a result; peek leaves that start for the next line to take.
            waitFor(stepMillis = 20) { shadowOf(it.get()).peekNextStartedActivityForResult() != null }
            val certification = shadowOf(it.get()).nextStartedActivityForResult.intent
            assertEquals("com.valdevio.dallalia.feature.user.certification.CertificationActivity", certification.component?.className)

            // Delivers RESULT_OK with an empty Intent, so the certification's answer carries no
            // extras.
            shadowOf(it.get()).receiveResult(certification, Activity.RESULT_OK, Intent())
            // The wait gives any finish that the result might trigger up to two seconds to happen
            // before the check that none did.
            waitFor(timeoutMillis = 2_000) { it.get().isFinishing }
            assertFalse(it.get().isFinishing)
            // The same LoginFragment instance must still be the only one, so the page was neither
            // replaced nor duplicated.
            assertEquals(listOf(page), it.get().supportFragmentManager.fragments.filterIsInstance<LoginFragment>())
        }
        TestSession.end(backend)
    }
}
