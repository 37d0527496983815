package com.valdevio.dallalia.reception

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.hospital.injection.HospitalCompatNavigator
import app.reception.user.ReceptionUserState
import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity
import com.valdevio.dallalia.ui.view.reception.ssn.ReceptionInputSsnFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import reception4.ReceptionViewModel
import start.PhoneTestRunner
import start.TestSession
import start.composeNodes
import start.composeTexts
import start.waitFor
import start.overlappingTexts
import start.viewTexts

/**
 * The hospital detail's "바로접수" (HospitalCompatNavigator.createReceptionIntent) passes the membership checker,
 * which opens the reception container as a receipt; the patient, the hospital's receipt room and a symptom, then
 * agreeing sends the receipt to the stand-in and the user goes home. The checker hands on the hospital's
 * support_SSN, and a patient without a resident number then gets the SSN page.
 */
@RunWith(PhoneTestRunner::class)
class ReceiptContainerTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<ReservationContainerActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun texts(): List<String> = composeTexts(controller!!.get().window.decorView)

    private fun click(text: String) {
        val node = composeNodes(controller!!.get().window.decorView)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The hospital page's receipt button: the checker, then the screen it opens, with a child picked. */
    private fun openReceipt(hospitalId: String, title: String, patient: String): ReceptionViewModel {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val checker = Robolectric.buildActivity(MembershipCheckerActivity::class.java,
            HospitalCompatNavigator().createReceptionIntent(host, "hospital_detail", hospitalId, title)).setup().get()
        var next: Intent? = null
        waitFor(stepMillis = 20) { shadowOf(checker).nextStartedActivity?.also { next = it } != null }
        controller = Robolectric.buildActivity(ReservationContainerActivity::class.java, next).setup()
        val viewModel = ViewModelProvider(controller!!.get())[ReceptionViewModel::class.java]
        waitFor(stepMillis = 20) { patient in texts() }
        // Next without a pick leaves the patient page as it is.
        click("다음")
        assertEquals(ReceptionUserState::class, viewModel.stateFlow.value.currentState)
        click(patient)
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.userState.selectedItems.isNotEmpty() }
        // The bottom button takes one tap each 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        click("다음")
        return viewModel
    }

    @Test
    fun aReceiptFromTheHospitalPageIsSentAndTheUserGoesHome() {
        val viewModel = openReceipt("hospital-1", "Sunny Pediatric Clinic", "Han Jiwoo")
        waitFor(stepMillis = 20) { "Pediatrics" in texts() }
        click("Pediatrics")
        waitFor(stepMillis = 20) { "감기/발열" in texts() }
        click("감기/발열")
        waitFor(stepMillis = 20) { "기침" in texts() }
        click("기침")
        click("다음")
        // A receipt has no calendar: the room takes no payment, so the agreement page follows.
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.agreementState.title.isNotEmpty() }
        assertEquals(ReceptionAgreementState::class, viewModel.stateFlow.value.currentState)
        if (viewModel.stateFlow.value.agreementState.isShowThirdPartyAgreementCheckbox) click("개인정보 제3자 제공동의")
        val before = backend.state.receptions.size
        click("동의하고 예약하기")
        waitFor(stepMillis = 20) { backend.state.receptions.size > before }
        val receipt = backend.state.receptions.last()
        assertEquals(listOf("RECEIPT", "child-1", "hospital-1-room-1"), listOf(receipt.type, receipt.familyMemberId, receipt.unitKey))
        assertTrue(receipt.symptomText, receipt.symptomText.startsWith("감기/발열"))
        var next: Intent? = null
        waitFor(stepMillis = 20) { shadowOf(controller!!.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(RenewalMainActivity::class.java.name, next!!.component?.className)
    }

    @Test
    fun aHospitalThatAsksForTheResidentNumberOpensTheSsnPageForANewPatient() {
        // Han Yuna has not visited Riverside Family Medicine, which asks for the resident number.
        openReceipt("hospital-3", "Riverside Family Medicine", "Han Yuna")
        var next: Intent? = null
        waitFor(stepMillis = 20) { shadowOf(controller!!.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(NavigationActivity::class.java.name, next!!.component?.className)
        assertEquals(ReceptionInputSsnFragment::class.java, next!!.getSerializableExtra("FRAGMENT_CLASS"))
        // The page lists her row to tap, apart from its title and its button.
        val page = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()
        waitFor(stepMillis = 20) { viewTexts(page.window.decorView).any { it.startsWith("Han Yuna") } }
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(page.fragment!!.requireView()).filterNot { "•" in it.toList() })
        // Her row opens the keypad: its keys stand apart and its delete key (the last) shows its icon.
        fun find(v: android.view.View): android.view.View? = if (v is android.widget.TextView && v.text.startsWith("Han Yuna")) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        generateSequence(find(page.window.decorView)) { it.parent as? android.view.View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val keys = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<androidx.recyclerview.widget.RecyclerView>(com.valdevio.dallalia.R.id.firstListView)!!
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(keys))
        val delete = (keys.getChildAt(11) as android.view.ViewGroup).getChildAt(1) as android.widget.ImageView
        assertTrue(delete.isShown && delete.width > 0 && delete.drawable != null)
        // Her back number, right for the front 230820 (not "202308", the date's first six), is taken.
        "4123455".forEach { d -> (0 until keys.childCount).map { keys.getChildAt(it) }.first { "$d" in viewTexts(it) }.performClick() }
        waitFor(stepMillis = 20) { viewTexts(page.window.decorView).any { it.startsWith("Han Yuna") && "입력 완료" in it } }
        assertTrue(viewTexts(page.window.decorView).toString(), viewTexts(page.window.decorView).any { it.startsWith("Han Yuna") && "입력 완료" in it })
    }
}
