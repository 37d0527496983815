/*
 * Launches the call screen from a fixed UntactDto through createIntent, with camera and microphone
 * already granted, and drives it with clicks while reading the backend's videoCalls records. Each
 * test looks up the record whose id is the dto's first field and checks its signals list and
 * state. The controller is nullable, so tearDown only destroys an activity that was actually
 * launched, then idles the looper before ending the session.
 */
package com.valdevio.dallalia.ui.view.untact

import android.Manifest
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.UntactDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The video consultation: the incoming call shows the calling hospital; declining tells the
 * hospital (the stand-in's call records APP_DENY) and closes; a call that is no longer ready closes
 * the screen with a notice; an accepted call that breaks off is reported and ends on the result screen.
 */
@RunWith(PhoneTestRunner::class)
class UntactActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<UntactActivity>? = null
    /**
     * The first field, "call-1", is the id the tests use to find the backend's call record.
     */
    private val call = UntactDto("call-1", "hospital-1", "channel-1", "reception-2", "Sunny Pediatric Clinic", "unit-1", "Room 1")

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Granted in setUp, before any launch, so the activity already holds both permissions when
        // it is created.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() {
        // The safe-call chain skips teardown of the activity when launch was never reached.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    private fun launch(): UntactActivity {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // setup() runs create, start and resume on the intent that carries the dto.
        return Robolectric.buildActivity(UntactActivity::class.java, UntactActivity.createIntent(context, call))
            .also { controller = it }.setup().get()
    }

    @Test
    fun incomingCallShowsTheHospitalAndDecliningTellsIt() {
        val activity = launch()
        // The title view may not exist right after setup, so this polls until it is in the
        // hierarchy.
        waitFor { activity.findViewById<TextView>(R.id.tvHospitalTitle) != null }
        assertEquals("Sunny Pediatric Clinic", activity.findViewById<TextView>(R.id.tvHospitalTitle)!!.text.toString())

        activity.findViewById<android.view.View>(R.id.ibtnDeny)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The confirm button is looked up in the latest dialog, which is the one the deny click
        // opened.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnDenyConfirm)!!.performClick()

        // One record object is fetched and read again after the screen finishes, so the assertions
        // see changes made to it in the meantime.
        val videoCall = backend.state.videoCalls.first { it.id == "call-1" }
        waitFor { activity.isFinishing }
        assertEquals(listOf("APP_DENY"), videoCall.signals)
        assertEquals("DENIED", videoCall.state)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCallThatIsNoLongerReadyClosesWithANotice() {
        // Set before launch, so the screen's first check of this call already finds it in ERROR.
        backend.state.videoCalls.first { it.id == "call-1" }.state = "ERROR"

        val activity = launch()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // Exact comparison, including the line break.
        assertEquals("화상진료에 연결할 수 없습니다.\n병원에 문의해주세요", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAcceptedCallThatBreaksOffIsReportedAndEndsOnTheResultScreen() {
        val activity = launch()
        waitFor { activity.findViewById<TextView>(R.id.tvHospitalTitle) != null }

        activity.findViewById<android.view.View>(R.id.ibtnReceive)!!.performClick()
        val videoCall = backend.state.videoCalls.first { it.id == "call-1" }
        // Waits for both the result view and a recorded signal, because the backend may record the
        // signal after the view appears.
        waitFor { activity.findViewById<TextView>(R.id.tvResultInfo) != null && videoCall.signals.isNotEmpty() }

        // The stand-in call closes unexpectedly from the other side: the app reports the error.
        assertEquals(listOf("ERROR"), videoCall.signals)
        assertTrue(activity.findViewById<TextView>(R.id.tvResultInfo) != null)
    }
}
