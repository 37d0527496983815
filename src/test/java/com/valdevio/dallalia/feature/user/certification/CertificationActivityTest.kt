/*
 * Opens the certification guide with the OTHERS payload, without starting a backend session, and
 * drives it by clicks and main-looper idles. Its button starts the verification page for a result.
 * The second test answers that request through the shadow with a new DI and reads the DI store
 * from the app component afterwards. tearDown closes whichever screen open() built.
 */
package com.valdevio.dallalia.feature.user.certification

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.valdevio.dallalia.feature.core_web.WebViewContainerActivity
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import componentsupport.ComponentSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner

/**
 * The identity verification guide, opened with the intent UserNavigationImpl.createCertificationIntent
 * builds, shows the first-time wording to a user without a name check, sends the user to the verification
 * web page, and keeps the DI it already holds for the returned user.
 */
@RunWith(PhoneTestRunner::class)
class CertificationActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Stays null until open() runs; tearDown's safe calls then skip the lifecycle calls.
     */
    private var controller: ActivityController<CertificationActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Drains the work the teardown queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(): CertificationActivity {
        val intent = Intent(context, CertificationActivity::class.java).putExtra("payload", CertificationPayload.OTHERS)
        controller = Robolectric.buildActivity(CertificationActivity::class.java, intent).setup()
        // Runs work posted during setup, so the title text and bindings are final before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    @Test
    fun showsTheFirstTimeWordingAndOpensTheVerificationPage() {
        val activity = open()
        assertTrue(activity.binding.tvCertificationTitle.text.toString().contains("최초 1회"))

        activity.binding.buttonCertification.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The page is started for a result, so it is read from the for-result record that
        // receiveResult answers in the next test.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WebViewContainerActivity::class.java.name, started.intent.component?.className)
    }

    @Test
    fun aVerifiedResultKeepsTheDiAlreadyStoredForTheUser() {
        val diStore = ((context as ComponentSource).component as AppComponent.Component).userDiUseCase
        // Stored before the screen opens, so it is already there when the result arrives.
        diStore.putUserDi("user-7", "di-old")
        val activity = open()
        activity.binding.buttonCertification.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult.intent

        // Answers the recorded request with RESULT_OK, the same user id and a different DI. The
        // screen finishes with OK, but the stored DI stays "di-old".
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("user_id", "user-7").putExtra("di", "di-new"))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("di-old", diStore.getUserDi("user-7"))
    }
}
