/*
 * Checks the questionnaire intro's layout. The test signs in, asks the solriVia navigator for the
 * intent for "checkup-1", builds NavigationActivity from it, and waits until the start button has
 * a width.
 */
package com.valdevio.dallalia.ui.view.health_checkup

import android.app.Activity
import app.navigation2.Navigator
import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.overlappingTexts
import start.viewTexts
import start.viewWithText
import start.waitFor

/**
 * The check-up questionnaire intro, opened as the home card's 문진표 작성 opens it, greets the
 * user, and its start button says what it does, apart from the greeting.
 */
@RunWith(PhoneTestRunner::class)
class SolriViaQuestionnaireFragmentTest {

    private var backend: BackendStandIn? = null

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun theStartButtonReadsApartFromTheGreeting() {
        backend = TestSession.startSignedIn()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator(from).solriViaNavigator.openSolriViaQuestionnaire("checkup-1")
        val page = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val decor = page.window.decorView
        // A width above zero means the button has been measured and laid out, which the overlap
        // check needs.
        waitFor { (viewWithText(decor, "문진 시작하기")?.width ?: 0) > 0 }
        assertTrue(viewTexts(decor).toString(), viewTexts(decor).any { it.endsWith("님, 건강검진 문진을 시작할게요.") })
        // The texts list is printed on failure, showing which labels are drawn over one another.
        assertTrue(overlappingTexts(decor).toString(), overlappingTexts(decor).isEmpty())
    }
}
