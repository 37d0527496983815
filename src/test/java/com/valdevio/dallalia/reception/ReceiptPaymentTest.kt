package com.valdevio.dallalia.reception

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.hospital.injection.HospitalCompatNavigator
import backend.BackendStandIn
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import reception.payment.ReceptionPaymentState
import reception4.ReceptionViewModel
import start.PhoneTestRunner
import start.TestSession
import start.composeNodes
import start.composeTexts
import start.waitFor

/**
 * A receipt at a hospital whose room takes payment (Green Leaf ENT Clinic) goes from the information
 * page to the payment page (ReceptionPaymentScreen), which lists the user's saved card from the stand-in (next
 * without a pick: PaymentListMiddlewareTest); the card picked, the receipt is sent with it.
 */
@RunWith(PhoneTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ReceiptPaymentTest {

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
            .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: error("nothing shows \"$text\": ${texts()}")
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aRoomThatTakesPaymentOpensThePaymentPageWithTheUsersCard() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val checker = Robolectric.buildActivity(MembershipCheckerActivity::class.java,
            HospitalCompatNavigator().createReceptionIntent(host, "hospital_detail", "hospital-2", "Green Leaf ENT Clinic")).setup().get()
        var next: Intent? = null
        waitFor(stepMillis = 20) { shadowOf(checker).nextStartedActivity?.also { next = it } != null }
        controller = Robolectric.buildActivity(ReservationContainerActivity::class.java, next).setup()
        val viewModel = ViewModelProvider(controller!!.get())[ReceptionViewModel::class.java]
        waitFor(stepMillis = 20) { "Han Jiwoo" in texts() }
        click("Han Jiwoo")
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.userState.selectedItems.isNotEmpty() }
        click("다음")
        waitFor(stepMillis = 20) { "ENT" in texts() }
        click("ENT")
        waitFor(stepMillis = 20) { "코/비염" in texts() }
        click("코/비염")
        waitFor(stepMillis = 20) { "코막힘" in texts() }
        click("코막힘")
        click("다음")

        // The room takes payment and no payment is kept: the payment page lists the user's saved card.
        waitFor(stepMillis = 20) { "신한카드" in texts() }
        assertEquals(ReceptionPaymentState::class, viewModel.stateFlow.value.currentState)
        assertEquals(listOf("billing-key-1"), viewModel.stateFlow.value.paymentState.paymentList.map { it.billingKey })

        // Under Robolectric the list (a LazyColumn in a ConstraintLayout) stops placing its rows after the load while the
        // state keeps the card; a swipe of the list (its scroll action) places them again. The card picked, the agreement
        // page sends the receipt with it.
        composeNodes(controller!!.get().window.decorView).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(0)
        waitFor(stepMillis = 20) { "신한카드" in texts() }
        click("신한카드")
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.paymentState.selectedPayment != null }
        click("다음")
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.agreementState.title.isNotEmpty() }
        assertEquals(ReceptionAgreementState::class, viewModel.stateFlow.value.currentState)
        if (viewModel.stateFlow.value.agreementState.isShowThirdPartyAgreementCheckbox) click("개인정보 제3자 제공동의")
        val before = backend.state.receptions.size
        click("동의하고 예약하기")
        waitFor(stepMillis = 20) { backend.state.receptions.size > before }
        val receipt = backend.state.receptions.last()
        assertEquals(listOf("hospital-2", "TOSS", "billing-key-1"), listOf(receipt.hospitalId, receipt.paymentType, receipt.billingKey))
    }
}
