package com.valdevio.dallalia.ui.view.membership.management

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import app.navigation2.MembershipNavigator
import backend.BackendStandIn
import backend.MembershipUnsubscribeRecord
import backend.SeedData
import java.time.Instant
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.membership.MembershipCouponHistoryActivity
import com.valdevio.dallalia.feature.membership.MembershipUnsubscribeDisableActivity
import com.valdevio.dallalia.feature.membership.unsubscribe.info.MembershipUnsubscribeInfoActivity
import com.valdevio.dallalia.feature.membership.unsubscribe.finished.MembershipUnsubscribeFinishedActivity
import com.valdevio.dallalia.feature.membership.unsubscribe.reason.MembershipUnsubscribeReasonActivity
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity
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
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.composeClick
import start.composeTexts
import start.waitFor
import org.robolectric.shadows.ShadowDialog
import start.overlappingTexts

/**
 * A member's membership setting (My Page's row, MembershipNavigator.openMembershipChecker with a
 * MembershipSetting payload) passes the checker to the management screens (NavigationActivity with
 * MembershipManagementContainerFragment), which show the member's plan from GET /v2/memberships/me. From there the
 * coupon history opens, and the unsubscribe button asks GET /v2/memberships/unsubscribe-information: with a
 * receipt still in progress the user is told they cannot cancel, else the unsubscribe info screen opens.
 */
@RunWith(PhoneTestRunner::class)
class MembershipManagementFragmentTest {

    private var backend: BackendStandIn? = null
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        synchronized(backend!!.state) { backend!!.state.users.first { it.id == SeedData.USER_ID }.isMember = true }
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        waitFor(timeoutMillis = 30_000, stepMillis = 20) { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** The management screen that My Page's membership row opens for a member (its waits take up to 30 s: a full run under load once gave up at 10 s). */
    private fun openManagement(): Pair<NavigationActivity, MembershipManagementFragment> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().also { controllers += it }.get()
        MembershipNavigator(host).openMembershipChecker(bundleOf("payload" to Destination.MembershipSetting(url = "https://guide.example/membership")))
        val checker = Robolectric.buildActivity(MembershipCheckerActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().also { controllers += it }
        val intent = nextStarted(checker.get())
        assertEquals(NavigationActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().also { controllers += it }.get()
        var page: MembershipManagementFragment? = null
        waitFor(timeoutMillis = 30_000, stepMillis = 20) {
            val container = screen.supportFragmentManager.fragments.filterIsInstance<MembershipManagementContainerFragment>().firstOrNull()
            page = container?.childFragmentManager?.findFragmentByTag("MembershipManagementContainerFragment") as? MembershipManagementFragment
            page?.view != null && page!!.binding.textFive.text.isNotEmpty()
        }
        return screen to page!!
    }

    @Test
    fun aMemberSeesThePlanAndOpensTheCouponsAndTheUnsubscribeFlow() {
        val (screen, page) = openManagement()
        val binding = page.binding
        // The member who pays is greeted by name; the next payment date reads as a date.
        assertEquals("Han Seoyeon님은 멤버십 이용 중이에요.", binding.textFive.text.toString())
        assertTrue(binding.textFourteen.text.toString(), binding.textFourteen.text.matches(Regex("\\d{4}\\.\\d{2}\\.01")))
        assertEquals("이용 중", binding.textSix.text.toString())
        assertEquals("월 1,000 원", binding.textSixteen.text.toString())
        assertEquals(View.VISIBLE, binding.groupEighth.visibility)
        // The plan's lines, 쿠폰 등록 내역 and 멤버십 해지 are on the screen, apart.
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(page.requireView()))
        assertTrue(binding.tertiaryButton.isShown && binding.textEighteen.isShown && binding.textFifteen.height > 0)

        // The coupon history.
        binding.textEighteen.performClick()
        assertEquals(MembershipCouponHistoryActivity::class.java.name, nextStarted(screen).component?.className)

        // The seeded receipt at hospital-1 is still in progress: the user is told they cannot cancel.
        binding.tertiaryButton.performClick()
        assertEquals(MembershipUnsubscribeDisableActivity::class.java.name, nextStarted(screen).component?.className)

        // Once it is done, the unsubscribe info screen opens with the refund the stand-in computed.
        synchronized(backend!!.state) { backend!!.state.receptions.first { it.id == "reception-2" }.state = "COMPLETE" }
        // The button takes one tap in half a second (SingleClickListener, on the wall clock).
        Thread.sleep(600)
        binding.tertiaryButton.performClick()
        val info = nextStarted(screen)
        assertEquals(MembershipUnsubscribeInfoActivity::class.java.name, info.component?.className)
        assertTrue(info.extras!!.containsKey("MEMBERSHIP_UNSUBSCRIBE_PAYLOAD"))

        // The flow's end (the member asked to unsubscribe; DELETE /v2/memberships/me recorded it) comes back as a
        // result, and the page reloads: the plan is now to end.
        synchronized(backend!!.state) {
            backend!!.state.membershipUnsubscribes += MembershipUnsubscribeRecord(SeedData.USER_ID, listOf("PRICE"), null, Instant.now())
        }
        shadowOf(screen).receiveResult(info, Activity.RESULT_OK, Intent())
        waitFor(stepMillis = 20) { binding.textSix.text.toString() == "해지 예정" }
        assertEquals("해지 예정", binding.textSix.text.toString())
    }

    @Test
    fun aReasonPickedAfterTheRefundInfoEndsOnTheFinishedScreen() {
        synchronized(backend!!.state) { backend!!.state.receptions.first { it.id == "reception-2" }.state = "COMPLETE" }
        val (screen, page) = openManagement()
        page.binding.tertiaryButton.performClick()
        val info = Robolectric.buildActivity(MembershipUnsubscribeInfoActivity::class.java, nextStarted(screen)).setup().also { controllers += it }.get()
        waitFor(stepMillis = 20) { "그래도 해지할래요" in composeTexts(info.window.decorView) }
        composeClick(info.window.decorView, "그래도 해지할래요")
        val asked = nextStarted(info)
        val reason = Robolectric.buildActivity(MembershipUnsubscribeReasonActivity::class.java, asked).setup().also { controllers += it }.get()
        waitFor(stepMillis = 20) { "요금이 부담돼요" in composeTexts(reason.window.decorView) }
        composeClick(reason.window.decorView, "요금이 부담돼요")
        Thread.sleep(600)
        composeClick(reason.window.decorView, "멤버십 해지하기")
        // The request ends, its loading closes and the reason screen hands back RESULT_OK (a bounded wait).
        waitFor(timeoutMillis = 30_000, stepMillis = 20) { reason.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(reason).resultCode)
        assertTrue(backend!!.state.membershipUnsubscribes.any { it.userId == SeedData.USER_ID })
        shadowOf(info).receiveResult(asked, Activity.RESULT_OK, Intent())
        assertEquals(MembershipUnsubscribeFinishedActivity::class.java.name, nextStarted(info).component?.className)
    }

    @Test
    fun theCouponHistoryFromTheManagementScreenRefusesAnUnknownCodeAndRegistersAValidOne() {
        val (screen, page) = openManagement()
        page.binding.textEighteen.performClick()
        val asked = nextStarted(screen)
        val history = Robolectric.buildActivity(MembershipCouponHistoryActivity::class.java, asked)
            .setup().also { controllers += it }.get()
        val binding = history.binding
        waitFor(stepMillis = 20) { binding.rvCoupon.childCount > 0 }

        binding.inputField.text = "NOPE1234"
        waitFor(stepMillis = 20) { binding.buttonSubmit.isEnabled }
        binding.buttonSubmit.performClick()
        waitFor(stepMillis = 20) { binding.inputField.errorFieldVisible }
        assertEquals("존재하지 않는 쿠폰 번호예요.", binding.inputField.errorFieldMessage)

        binding.inputField.text = "SPRING2026"
        waitFor(stepMillis = 20) { binding.buttonSubmit.isEnabled }
        Thread.sleep(600)
        binding.buttonSubmit.performClick()
        val tag = "membership_coupon_apply_tag"
        waitFor(stepMillis = 20) { history.supportFragmentManager.findFragmentByTag(tag) != null }
        val sheet = history.supportFragmentManager.findFragmentByTag(tag) as app.hilt.fragment.CouponNoticeDialogFragment
        shadowOf(Looper.getMainLooper()).idle()
        // the end the notice promises (its text shows the date as sent; management shows the phone's day)
        val extendedTo = org.joda.time.DateTime(sheet.requireArguments().getString("period")).toString("yyyy.MM.dd")
        sheet.binding.agreeCheckBox.isChecked = true
        sheet.binding.submitButton.performClick()
        waitFor(stepMillis = 20) { history.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(history).resultCode)
        assertTrue(backend!!.state.membershipCoupons.any { it.userId == SeedData.USER_ID && it.couponPolicyId == "coupon-policy-spring" })
        // Back on management, the reloaded plan runs (and is next paid) to the date the notice promised.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(history).resultIntent)
        waitFor(timeoutMillis = 30_000, stepMillis = 20) { page.binding.textFourteen.text.toString() == extendedTo }
        assertEquals(extendedTo, page.binding.textFourteen.text.toString())
    }

    @Test
    fun aNewPaymentMethodPickedInThePaymentChangeSheetIsRefusedByTheBillingService() {
        val (_, page) = openManagement()
        val binding = page.binding
        assertEquals("결제수단 변경", binding.primaryButton.text.toString())
        binding.primaryButton.performClick()
        var sheet: MembershipPaymentChangeBottomSheet? = null
        waitFor(stepMillis = 20) {
            sheet = page.childFragmentManager.findFragmentByTag("MembershipPaymentChangeBottomSheet") as? MembershipPaymentChangeBottomSheet
            (sheet?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(com.valdevio.dallalia.R.id.recyclerView)?.childCount ?: 0) > 0
        }
        val rows = sheet!!.binding.recyclerView
        // The saved card, then the pay services (GET /v2/memberships/payment-methods); picking the card's type asks
        // the billing service for a new card's registration page.
        assertEquals(3, rows.adapter!!.itemCount)
        rows.getChildAt(0).performClick()
        // The list differ runs off the main thread: wait until the pick stands in the list.
        val adapter = rows.adapter as androidx.recyclerview.widget.ListAdapter<*, *>
        waitFor(stepMillis = 20) { adapter.currentList.any { it is com.valdevio.dallalia.shared.model.membership.ListItem.Selected<*> } }
        sheet!!.binding.buttonComplete.performClick()

        // The sheet is a dialog too: wait for the refusal's own dialog.
        waitFor(stepMillis = 20) { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "결제수단을 변경하지 못했어요." in viewTexts(it) } == true }
        val texts = viewTexts(ShadowDialog.getLatestDialog()!!.window!!.decorView)
        assertTrue(texts.toString(), "결제수단을 변경하지 못했어요." in texts)
        assertTrue(texts.toString(), "결제수단 등록 서비스에 연결할 수 없어요." in texts)
    }
}
