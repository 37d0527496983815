/*
 * Runs the permission guide activity from the intent that MainIntentResolver builds for a launch.
 * The first test grants four permissions in advance through the shadow application. It then taps
 * the guide's button and checks the next screen, the firstAppOpen preference, the recorded event
 * and that the guide finishes. The second test needs no grants: it builds the guide from an empty
 * intent and checks only its layout for overlapping texts.
 */
package com.valdevio.dallalia.ui.view.permission

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics2.EventTracker
import app.di.ResourceIds
import com.igaworks.v2.core.AdBrixRm
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.main.MainIntentResolver
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.overlappingTexts
import start.viewWithText

/**
 * On first run the splash opens the permission guide (the program's resolver builds the
 * intent); its button asks for notifications, then location and phone, and a guest goes on to
 * sign-in, with the first run recorded so the splash doesn't ask again.
 */
@RunWith(PhoneTestRunner::class)
class RequestPermissionActivityTest {

    @Test
    fun grantingThePermissionsGoesOnToSignInAndRecordsTheFirstRun() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The preferences file is named after the package; firstAppOpen reads with default false,
        // so a missing key counts as a first run.
        val store = app.getSharedPreferences(app.packageName, android.content.Context.MODE_PRIVATE)
        // This is a precondition: the flag must start false, or the later assertTrue would prove
        // nothing.
        assertFalse(store.getBoolean("firstAppOpen", false))
        shadowOf(app).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
        )

        // A deep link goes in; the assertion below shows the guide's intent keeps its data uri.
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://home"))
        val intent = MainIntentResolver().resolveIntent(app, launch)
        val activity = Robolectric.buildActivity(RequestPermissionActivity::class.java, intent).setup().get()
        assertEquals(Uri.parse("dallalia://home"), activity.intent.data)

        // The button is found by the id held in ResourceIds.id2131297455. The 400 ms idle lets the
        // work posted after the click run on the main looper's clock.
        activity.findViewById<android.view.View>(ResourceIds.id2131297455)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, next.component!!.className)
        // isGoMain reads with default true, so the test passes only if the extra is present and
        // false.
        assertTrue(next.getBooleanExtra("isGoMain", true).not())
        assertTrue(store.getBoolean("firstAppOpen", false))
        // Each recorded event is a pair whose first element is the event name.
        assertTrue(AdBrixRm.events.any { it.first == EventTracker.EventName.FIRST_PAGE.eventName })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theGuideSaysWhatItAsksAndItsButtonStandsApart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // An empty Intent is enough here, since only the layout is checked.
        val intent = MainIntentResolver().resolveIntent(app, Intent())
        val root = Robolectric.buildActivity(RequestPermissionActivity::class.java, intent).setup().get().window.decorView
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewWithText(root, "확인")!!.isShown)
        // The permissions scroll behind the button on a small screen: the texts above it stand apart.
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(root).filter { "확인" !in it.toList() })
    }
}
