/*
 * Shows one Hospital, parsed by Gson from inline JSON, in a MedicalListItemView placed in a bare
 * Robolectric Activity, then reads every text the view holds. The controller field carries that
 * Activity from the test to tearDown, which takes it down and drains the main looper.
 */
package com.valdevio.dallalia.ui.view.medical

import android.app.Activity
import android.os.Looper
import com.google.gson.Gson
import com.valdevio.dallalia.presentation.model.Hospital
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.viewTexts

/** The search map's hospital panel (MedicalListItemView.setData, as SearchHospitalMapFragment.showHospitalInfo calls it) shows the hospital's main line. */
@RunWith(PhoneTestRunner::class)
class MedicalListItemViewTest {

    /**
     * Stays null until the test builds the Activity, so tearDown does nothing if the test failed
     * before that.
     */
    private var controller: ActivityController<Activity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSelectedHospitalShowsItsTitleDistanceAndAddress() {
        controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller!!.get()
        val hospital = Gson().fromJson("""{"_id":"hospital-1","title":"Hangang Kids Clinic","address":"Mapo-gu",
            "bCodeAddress":"Seoul Mapo-gu","position":{"lat":37.5500,"lng":126.9200},
            "currentPosition":{"lat":37.5500,"lng":126.9300},"theme":null}""", Hospital::class.java)
        val view = MedicalListItemView(activity)
        activity.setContentView(view)
        view.setData(hospital)
        // Gives work that setData posts to the main looper 100 ms to run before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val shown = viewTexts(view)
        assertTrue(shown.toString(), "Hangang Kids Clinic" in shown)
        assertTrue(shown.toString(), "Seoul Mapo-gu" in shown)
        // Accepts any whole-metre distance text, such as "120m", without fixing its number.
        assertTrue(shown.toString(), shown.any { it.endsWith("m") && it.dropLast(1).toIntOrNull() != null })
    }
}
