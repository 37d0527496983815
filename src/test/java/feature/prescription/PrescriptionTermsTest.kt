/*
 * Opens PrescriptionCheckerActivity for a signed-in TestSession user and follows the intent it
 * starts for a result into a NavigationActivity hosting PrescriptionAgreementFragment. openTerms
 * waits until the first text view shows the backend's latest PRESCRIPTION policy summary. The
 * tests then check four things: the loading dialog closes; agreeing gives RESULT_OK and one
 * recorded agreement for the seed user and latest policy; denying gives RESULT_CANCELED and no
 * agreement; and the toolbar is laid out as expected. Every controller built goes into opened, so
 * tearDown can destroy it before the session ends.
 */
package feature.prescription

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.PermissionRequester
import app.di.AppComponent
import componentsupport.ComponentSource
import backend.BackendStandIn
import backend.MyPageEndpoints
import backend.SeedData
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.prescription.PrescriptionCheckerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The prescription terms: adding a prescription (the checker) opens the prescription terms when the user has not
 * agreed; the terms show the server's PRESCRIPTION policy, and agreeing posts the agreement and answers OK.
 */
@RunWith(PhoneTestRunner::class)
class PrescriptionTermsTest {

    private lateinit var backend: BackendStandIn
    /**
     * Controllers are added in the order they are built, and tearDown destroys them in that order.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        // The session starts first, because the user session read below belongs to the app
        // component it signs in.
        backend = TestSession.startSignedIn()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The seed user has not passed the real-name check, which the checker asks for before the terms.
        val session = ((context as ComponentSource).component as AppComponent.Component).userSession()
        // The user info is copied with nameCheck true before the checker is built, so the checker
        // already sees it when it starts.
        session.setUserInfo(session.getUserInfo()!!.copy(nameCheck = true))
        // Camera permissions are granted before the checker starts, so the flow runs with that
        // access already in place.
        shadowOf(context).grantPermissions(*PermissionRequester.CAMERA_PERMISSIONS)
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        // Work posted by the destroyed activities runs before the backend session ends.
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    /** The checker, and the terms it opened, once they show the policy. */
    private fun openTerms(): Pair<PrescriptionCheckerActivity, NavigationActivity> {
        // Idling after setup lets the checker start the terms screen, so a started intent is there
        // to read.
        val checker = Robolectric.buildActivity(PrescriptionCheckerActivity::class.java).setup().also { opened += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The terms were started for a result, so the resultCode the tests read is what the
        // checker gets back.
        val termsIntent = shadowOf(checker).nextStartedActivityForResult.intent
        // FRAGMENT_CLASS picks the fragment NavigationActivity hosts.
        assertEquals(PrescriptionAgreementFragment::class.java, termsIntent.getSerializableExtra("FRAGMENT_CLASS"))
        val terms = Robolectric.buildActivity(NavigationActivity::class.java, termsIntent).setup().also { opened += it }.get()
        val text = terms.findViewById<TextView>(R.id.prescriptionTextFirst)!!
        waitFor(stepMillis = 20) { text.text.isNotEmpty() }
        // The text must equal the summary of the newest PRESCRIPTION policy in the backend state,
        // not just any policy.
        assertEquals(MyPageEndpoints.latestPolicy(backend.state, "PRESCRIPTION")!!.summary, text.text.toString())
        return checker to terms
    }

    @Test
    fun theLoadingClosesOnceThePolicyShows() {
        val (_, terms) = openTerms()
        val fragment = terms.supportFragmentManager.fragments.filterIsInstance<PrescriptionAgreementFragment>().single()
        // The progress dialog lives in the fragment's child manager under the tag
        // ProgressDialogFragment. It is gone once loading ends.
        waitFor(stepMillis = 20) { fragment.childFragmentManager.findFragmentByTag("ProgressDialogFragment") == null }
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("ProgressDialogFragment"))
    }

    @Test
    fun agreeingRecordsTheAgreementAndAnswersOk() {
        val (_, terms) = openTerms()
        // prescriptionButtonSecond is the agree button; the deny test clicks
        // prescriptionButtonFirst.
        terms.findViewById<View>(R.id.prescriptionButtonSecond)!!.performClick()
        waitFor(stepMillis = 20) { terms.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        // single() also fails if the agreement was recorded twice.
        val agreement = backend.state.userAgreements.single { it.type == "PRESCRIPTION" }
        assertEquals(SeedData.USER_ID, agreement.userId)
        assertEquals(MyPageEndpoints.latestPolicy(backend.state, "PRESCRIPTION")!!.id, agreement.policyId)
    }

    @Test
    fun denyingClosesTheTermsWithoutAnAgreement() {
        val (_, terms) = openTerms()
        terms.findViewById<View>(R.id.prescriptionButtonFirst)!!.performClick()
        waitFor(stepMillis = 20) { terms.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(terms).resultCode)
        assertTrue(backend.state.userAgreements.none { it.type == "PRESCRIPTION" })
    }

    /** The shared toolbar's title and subtitle sit centred beside the back button (layout_main.xml). */
    @Test
    fun theToolbarTitleSitsBesideTheBackButton() {
        val (_, terms) = openTerms()
        val back = terms.findViewById<View>(R.id.avatarImage)!!
        val title = terms.findViewById<View>(R.id.subtitleText)!!
        // The view with id subtitleText is checked as the title, and titleText as the subtitle.
        val subtitle = terms.findViewById<View>(R.id.titleText)!!
        val bar = back.parent as View
        // Width is exactly 1080. A height spec of 0 is UNSPECIFIED mode, so the bar takes its own
        // measured height, which layout then uses.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        bar.layout(0, 0, 1080, bar.measuredHeight)
        assertTrue(title.height > 0 && title.left >= back.right)
        // Vertical centres must match within 2 px. For example, with the back button at 0–56
        // (centre 28) and a title at 18–38 with the subtitle hidden, the title's centre is 28.
        // When the subtitle shows, the span runs from the title's top to the subtitle's bottom.
        assertEquals((back.top + back.bottom) / 2f, (title.top + if (subtitle.isShown) subtitle.bottom else title.bottom) / 2f, 2f)
    }
}
