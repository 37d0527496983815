/*
 * Builds SchemeActivity with a view link and, unlike the routing tests, leaves it as task root.
 * The test checks that its first start goes to SplashActivity, with the link as the intent data
 * and an EXTRAS entry present.
 */
package com.valdevio.dallalia.ui.view.scheme

import android.content.Intent
import android.net.Uri
import com.valdevio.dallalia.feature.misc.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/** A link opened from outside (no app task yet) starts the app from its launch screen, carrying the link. */
@RunWith(PhoneTestRunner::class)
class SchemeActivityTest {

    @Test
    fun aLinkOpenedAsTaskRootStartsTheLaunchScreenWithTheLink() {
        val link = Uri.parse("dallalia://myPage")
        // setIsTaskRoot(false) is not called here, so the activity keeps Robolectric's default
        // task-root state.
        val activity = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        assertEquals(link, started.data)
        // Only the presence of EXTRAS is checked, not what it holds.
        assertTrue(started.hasExtra("EXTRAS"))
    }
}
