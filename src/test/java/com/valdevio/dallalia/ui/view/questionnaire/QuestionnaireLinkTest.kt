package com.valdevio.dallalia.ui.view.questionnaire

import android.content.Intent
import android.net.Uri
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.QuestionnaireEndpoints
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * A questionnaire link (a reception's push) opens the hospital's questionnaire; every question answered,
 * the answers are sent for the reception.
 */
@RunWith(PhoneTestRunner::class)
class QuestionnaireLinkTest {

    /**
     * Replaced in each setUp; answers and receptions are read from and changed in its state.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun aQuestionnaireLinkIsFilledAndSent() {
        // hospitalTitle is percent-encoded, so the space arrives as %20 in the Uri.
        val link = "dallalia://medicalQuestionnaire?questionnaireId=questionnaire-1&unitKey=unit-1&receptionId=reception-2" +
            "&hospitalId=hospital-1&hospitalTitle=Sunny%20Pediatric%20Clinic"
        // The activity is built but not yet set up, so the shadow can be marked not task root
        // before onCreate reads it.
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        shadowOf(scheme.get()).setIsTaskRoot(false)
        scheme.setup()
        // The sequence stops when no more starts are queued; first skips other started intents and
        // throws if no NavigationActivity was started.
        val page = generateSequence { shadowOf(scheme.get()).nextStartedActivity }
            .first { it.component?.className == NavigationActivity::class.java.name }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, page).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.itemListView)!!
        // waitFor polls until the adapter exists and holds five rows; the answer loop below only
        // touches positions 1 to 3.
        waitFor { list.adapter?.itemCount == 5 }
        // Each question answered "아니다" (its first choice).
        for (position in 1..3) {
            // RecyclerView only binds holders for positions it has laid out, so each one is
            // scrolled to and waited for before findViewHolderForAdapterPosition can return it.
            list.scrollToPosition(position)
            waitFor { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<RadioButton>(R.id.radioButtonFirst)!!.performClick()
        }
        activity.findViewById<android.view.View>(R.id.emailView)!!.performClick()
        waitFor { QuestionnaireEndpoints.answersOf(backend.state).isNotEmpty() }
        // single also fails if the tap sent the answers twice.
        val sent = QuestionnaireEndpoints.answersOf(backend.state).single()
        assertEquals("reception-2", sent.receptionId)
        // The item ids come back in list order, matching positions 1 to 3.
        assertEquals(listOf("q-fever", "q-allergy", "q-medicine"), sent.answers.map { it["itemId"] })
        // Choosing each first radio button is expected to send "N" as optionYN.
        assertEquals(listOf("N", "N", "N"), sent.answers.map { it["optionYN"] })
    }

    @Test
    fun aQuestionnaireLinkWithoutAUnitKeyStillOpensTheQuestionnaire() {
        val link = "dallalia://medicalQuestionnaire?questionnaireId=questionnaire-1&receptionId=reception-2" +
            "&hospitalId=hospital-1&hospitalTitle=Sunny%20Pediatric%20Clinic"
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        shadowOf(scheme.get()).setIsTaskRoot(false)
        scheme.setup()
        val page = generateSequence { shadowOf(scheme.get()).nextStartedActivity }
            .first { it.component?.className == NavigationActivity::class.java.name }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, page).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.itemListView)!!
        waitFor { list.adapter?.itemCount == 5 }
        // Repeats the count after waiting so the test fails on the count itself.
        assertEquals(5, list.adapter?.itemCount)
    }

    @Test
    fun theSendButtonIsEnabledAgainAfterASendFails() {
        val link = "dallalia://medicalQuestionnaire?questionnaireId=questionnaire-1&unitKey=unit-1&receptionId=reception-2" +
            "&hospitalId=hospital-1&hospitalTitle=Sunny%20Pediatric%20Clinic"
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        shadowOf(scheme.get()).setIsTaskRoot(false)
        scheme.setup()
        val page = generateSequence { shadowOf(scheme.get()).nextStartedActivity }
            .first { it.component?.className == NavigationActivity::class.java.name }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, page).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.itemListView)!!
        waitFor { list.adapter?.itemCount == 5 }
        for (position in 1..3) {
            list.scrollToPosition(position)
            waitFor { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<RadioButton>(R.id.radioButtonFirst)!!.performClick()
        }
        // The hospital finishes the reception meanwhile, so the stand-in refuses the answers.
        backend.state.receptions.single { it.id == "reception-2" }.state = "COMPLETE"
        val send = activity.findViewById<android.view.View>(R.id.emailView)!!
        // The toast count is taken before the tap so the wait below passes only on a toast raised
        // by this send.
        val toasts = ShadowToast.shownToastCount()
        send.performClick()
        waitFor { ShadowToast.shownToastCount() > toasts }
        assertTrue(QuestionnaireEndpoints.answersOf(backend.state).isEmpty())
        // The test expects the send view to be selected again after the failure, as the method
        // name says.
        assertTrue(send.isSelected)
    }
}
