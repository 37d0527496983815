package com.valdevio.dallalia.feature.membership.signup

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.membership.payment.MembershipPaymentViewModel
import app.membership.payment.SubscribeContract
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.DdocdocApplication
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import design.theme.AppColors
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.composeNodes
import start.composeTexts
import start.waitFor

/**
 * The sign-up screen, opened with the intent the membership navigator builds (signUpIntent without a
 * coupon), shows the stand-in's yearly plan price and the user's saved card; subscribing with that card ends at
 * the billing stand-in's refusal, shown in the error dialog, and the user is still not a member; a pay service
 * without a saved method asks the stand-in to prepare its registration, whose refusal the snackbar shows; a valid
 * coupon code passes the stand-in's check and the screen shows the coupon's title.
 */
@RunWith(PhoneTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class MembershipSignUpActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * The test reads the application as DdocdocApplication, so it fails if the app is run under
     * another Application class.
     */
    private val context = ApplicationProvider.getApplicationContext<DdocdocApplication>()
    private var controller: ActivityController<MembershipSignUpActivity>? = null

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

    private fun texts(activity: MembershipSignUpActivity) = composeTexts(activity.window.decorView)

    /**
     * A text node is often a child of the clickable element, so generateSequence walks up through
     * parents until it finds one with OnClick. The 50 ms idle then lets the click's effects
     * settle.
     */
    private fun click(activity: MembershipSignUpActivity, text: String) {
        val node = composeNodes(activity.window.decorView)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Passing null opens the screen without a coupon. The wait for "10,000원" and "신한카드" shows that
     * the plan price and the saved card have both loaded.
     */
    private fun open(): MembershipSignUpActivity {
        val intent = MembershipSignUpActivity.newIntent(context, null)
        controller = Robolectric.buildActivity(MembershipSignUpActivity::class.java, intent).setup()
        val activity = controller!!.get()
        waitFor(stepMillis = 20) { "10,000원" in texts(activity) && "신한카드" in texts(activity) }
        return activity
    }

    @Test
    fun showsTheServedYearlyPriceAndTheSavedCard() {
        val shown = texts(open())
        assertTrue(shown.toString(), "10,000원" in shown)
        assertTrue(shown.toString(), "신한카드" in shown)
        // The pay service appears as a choice next to the saved card.
        assertTrue(shown.toString(), "카카오페이" in shown)
    }

    @Test
    fun theUnselectedPlanTabsWordIsNotDrawnInItsSurfaceColour() {
        val activity = open()
        val type = ViewModelProvider(activity)[MembershipPaymentViewModel::class.java].state.value.type
        // The word checked belongs to the tab that is not the current plan: "월간이용권" when the plan
        // is YEARLY, otherwise "연간이용권".
        val word = if (type == MembershipType.YEARLY) "월간이용권" else "연간이용권"
        val node = composeNodes(activity.window.decorView)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == word } }
        val layout = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult adds the node's current text layout to the list, and the style it
        // was drawn with is then read from that layout.
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
        assertNotEquals(AppColors.surface, layout.single().layoutInput.style.color)
    }

    @Test
    fun subscribingEndsAtTheBillingRefusalAndTheUserIsNoMember() {
        val activity = open()
        val viewModel = ViewModelProvider(activity)[MembershipPaymentViewModel::class.java]
        click(activity, "멤버십 약관 및 자동결제 동의")
        // Ticking the agreement clears every invalid section, which is why the test waits for
        // InvalidateNoneSection before paying.
        waitFor(stepMillis = 20) {
            viewModel.state.value.invalidateSection == SubscribeContract.State.InvalidateSection.InvalidateNoneSection
        }
        click(activity, "멤버십 결제하기")
        waitFor(stepMillis = 20) { viewModel.state.value.showMessageDialog.isShow }

        val dialog = viewModel.state.value.showMessageDialog
        // The refusal appears both in the view model's dialog state and in the shown dialog, and
        // both are checked.
        assertEquals("예시앱 멤버십을\n구독하지 못했어요.", dialog.title)
        assertTrue(dialog.message, dialog.message.contains("결제가 승인되지 않았어요"))
        val dialogTexts = ShadowDialog.getLatestDialog()?.window?.decorView?.let { composeTexts(it) }.orEmpty()
        assertTrue(dialogTexts.toString(), dialog.message in dialogTexts)
        assertFalse(synchronized(backend.state) { backend.state.users.first { it.id == SeedData.USER_ID }.isMember })
    }

    @Test
    fun aPayServiceWithoutSavedMethodAsksToRegisterOneAndTheStandInRefuses() {
        val activity = open()
        val viewModel = ViewModelProvider(activity)[MembershipPaymentViewModel::class.java]
        // The pay service is chosen before agreeing. The line below checks that it is the only
        // selected payment method.
        click(activity, "카카오페이")
        click(activity, "멤버십 약관 및 자동결제 동의")
        waitFor(stepMillis = 20) {
            viewModel.state.value.invalidateSection == SubscribeContract.State.InvalidateSection.InvalidateNoneSection
        }
        assertEquals(listOf("KAKAO_PAY"), viewModel.state.value.paymentMethod.filter { it.isSelected }.map { it.paymentMethodType.name })

        click(activity, "멤버십 결제하기")
        waitFor(stepMillis = 20) { "결제수단 등록 서비스에 연결할 수 없어요." in texts(activity) }

        assertTrue(texts(activity).toString(), "결제수단 등록 서비스에 연결할 수 없어요." in texts(activity))
        // This path shows the snackbar, not the error dialog.
        assertFalse(viewModel.state.value.showMessageDialog.isShow)
    }

    @Test
    fun aValidCouponCodeIsTakenAndItsMonthIsFree() {
        val activity = open()
        val viewModel = ViewModelProvider(activity)[MembershipPaymentViewModel::class.java]
        // The code is entered and checked through the view model directly, without the UI.
        viewModel.onInputCouponCode("SPRING2026")
        viewModel.onClickValidateCoupon()
        waitFor(stepMillis = 20) { viewModel.state.value.coupon?.use == true }

        assertEquals("봄맞이 1개월 쿠폰", viewModel.state.value.coupon?.title)
        waitFor(stepMillis = 20) { "봄맞이 1개월 쿠폰" in texts(activity) }
        assertTrue(texts(activity).toString(), "봄맞이 1개월 쿠폰" in texts(activity))
    }
}
