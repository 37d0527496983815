package com.valdevio.dallalia.ui.view.prescription.register

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import backend.PrescriptionEndpoints
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.prescription.navigation.model.PrescriptionRegisterPayload
import componentsupport.ComponentSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * A prescription read by the QR reader opens, through the component's PrescriptionNavigator, the
 * register form; saved with a memo, it stands in the stand-in's list under the child it names, and the
 * prescription list opens.
 */
@RunWith(PhoneTestRunner::class)
class PrescriptionRegisterFragmentTest {

    /**
     * Created anew in each setUp and handed back to TestSession.end in tearDown; the saved
     * prescription is read from its state.
     */
    private lateinit var backend: BackendStandIn
    /**
     * Nullable so tearDown can skip the lifecycle calls when the test fails before the activity is
     * built.
     */
    private var controller: ActivityController<NavigationActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    /**
     * The first drug carries 3 and 7, which the screen is expected to show as doses per day and
     * duration ("7일"). There are two drugs, and their ppCodes A13 then A12 are checked again, in
     * that order, on the saved record.
     */
    private val read = PrescriptionRegisterPayload(
        patientName = "Han Jiwoo", birthWithGender = "210305-3", birthday = "20210305", gender = "M", nationalInfo = null,
        insuranceType = "NHIS", welfareType = null, insuranceClass = null, insuranceNumber = "12345678901",
        providerCode = null, providerName = null, welfareNumber = null, accidentDate = null,
        hospitalName = "Bright Kids Clinic", hospitalTelNumber = "02-555-0100", hospitalId = "hospital-2",
        doctorName = "Kim", publishNumber = "20241201-0042", diseaseCode1 = "J06", diseaseCode2 = "",
        drugs = listOf(
            PrescriptionRegisterPayload.Drug("1", "1", "oral", "A13", "Amoxicillin syrup", "5", "3", "7", "1", "after meals", ppCode = "A13"),
            PrescriptionRegisterPayload.Drug("1", "1", "oral", "A12", "Mucopect", "1", "2", "5", "1", "after meals", ppCode = "A12"),
        ),
    )

    @Test
    fun aReadPrescriptionIsSavedWithItsMemoAndTheListOpens() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The casts need the test application to implement ComponentSource and hold an
        // app.di.AppComponent.Component; otherwise the test fails with a ClassCastException before
        // any screen opens.
        val navigator = ((app as ComponentSource).component as app.di.AppComponent.Component).recordNavigator
        // setup() takes the activity through create, start and resume; the controller is kept so
        // tearDown can close it.
        controller = Robolectric.buildActivity(NavigationActivity::class.java, navigator.createRegisterIntent(app, read)).setup()
        val activity = controller!!.get()

        // The !! makes a missing view id fail the test with a NullPointerException rather than
        // compare null text.
        fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
        // The ids are mapped in order, so each expected string pairs with the id at the same
        // position.
        assertEquals(listOf("Han Jiwoo", "Bright Kids Clinic", "20241201-0042", "2", "3", "7일"),
            listOf(R.id.patientNameText, R.id.hospitalNameText, R.id.publishNumberText, R.id.doseCountText,
                R.id.dosesPerDayText, R.id.durationText).map(::text))

        // The dosage button turns the alarm off: the time row goes.
        activity.findViewById<View>(R.id.dosageButton)!!.performClick()
        // Checked straight after the click with no looper idle, so the row must be hidden
        // synchronously by the click handler.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.timeRowLayout)!!.visibility)

        activity.findViewById<EditText>(R.id.inputEdit)!!.setText("with water")
        // The memo is typed before confirm so the save request carries it.
        activity.findViewById<View>(R.id.confirmButton)!!.performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line's nextStartedActivity
        // still returns it.
        waitFor(stepMillis = 20) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("prescriptionList", shadowOf(activity).nextStartedActivity.data!!.host)

        // single fails on zero or on more than one stored record with this publish number, so a
        // double save also fails the test.
        val saved = PrescriptionEndpoints.stateOf(backend.state).single { it.publishNumber == "20241201-0042" }
        assertEquals(listOf("child-1", "with water", "hospital-2"), listOf(saved.familyId, saved.memo, saved.hospitalId))
        assertEquals(listOf("A13", "A12"), saved.drugs.map { it.ppCode })
    }
}
