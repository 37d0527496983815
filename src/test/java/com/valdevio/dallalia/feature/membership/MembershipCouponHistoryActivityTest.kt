package com.valdevio.dallalia.feature.membership

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.hilt.fragment.CouponNoticeDialogFragment
import backend.BackendStandIn
import backend.SeedData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The coupon history, opened with the plain intent that MembershipIntentFactory.couponHistoryIntent builds,
 * lists the signed-in user's used coupons from the stand-in (GET /v2/memberships/coupons); an entered code enables
 * the register button; the coupon notice sheet (couponDetailFragment(period, code)) shows the period it gives and
 * applies nothing until its notice is agreed to. A valid code, checked by the preview (type ALREADY) and applied once
 * the notice is agreed to, joins the list; an unknown or used code shows the stand-in's error under the field.
 */
@RunWith(PhoneTestRunner::class)
class MembershipCouponHistoryActivityTest {

    private var backend: BackendStandIn? = null
    private var controller: ActivityController<MembershipCouponHistoryActivity>? = null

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
     * Opens the activity with a plain explicit intent and keeps its controller so tearDown can
     * close it.
     */
    private fun open(): MembershipCouponHistoryActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(context, MembershipCouponHistoryActivity::class.java)
        controller = Robolectric.buildActivity(MembershipCouponHistoryActivity::class.java, intent).setup()
        return controller!!.get()
    }

    @Test
    fun listsTheUsersCouponsAndAnEnteredCodeEnablesRegister() {
        val activity = open()
        val binding = activity.binding
        // A laid-out child row shows that the coupon fetch has finished and the RecyclerView has
        // drawn.
        waitFor(stepMillis = 20) { binding.rvCoupon.childCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()

        // The signed-in seed user has exactly one used coupon.
        assertEquals(1, binding.rvCoupon.adapter!!.itemCount)
        val row = binding.rvCoupon.getChildAt(0)
        // Each row has three text views: guide1 holds the use date (prefixed "사용일 "), and guide2
        // and guide3 hold the coupon's two title lines.
        val texts = listOf(R.id.info_text_guide1, R.id.info_text_guide2, R.id.info_text_guide3)
            .map { row.findViewById<TextView>(it)!!.text.toString() }
        assertTrue(texts.toString(), texts[0].startsWith("사용일 "))
        assertEquals(listOf("신규 가입 감사 쿠폰", "첫 달 무료 쿠폰"), texts.drop(1))
        assertEquals(View.GONE, binding.tvCouponHistoriesEmpty.visibility)
        // The register button starts disabled because the code field is empty.
        assertFalse(binding.buttonSubmit.isEnabled)
        // The empty code field says what it takes.
        assertEquals("쿠폰 번호를 입력해주세요.", binding.inputField.hint)

        binding.inputField.text = "SPRING2026"
        // The button is enabled asynchronously after the text changes, hence the wait.
        waitFor(stepMillis = 20) { binding.buttonSubmit.isEnabled }
        assertTrue(binding.buttonSubmit.isEnabled)
    }

    @Test
    fun theNoticeSheetShowsThePeriodAndWaitsForTheAgreement() {
        val activity = open()
        // The sheet is given the period as an ISO-8601 instant together with the code.
        val sheet = CouponNoticeDialogFragment.newInstance("2026-05-01T03:00:00.000Z", "SPRING2026")
        sheet.show(activity.supportFragmentManager, "membership_coupon_apply_tag")
        // Running the pending transaction now, followed by idling the looper, makes the sheet's
        // binding usable on the next lines.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = sheet.binding

        // Only the date part of the period is checked, so the time zone and format of the rest of
        // the text do not matter.
        assertTrue(binding.noticeText.text.toString(), binding.noticeText.text.contains("2026-05-01"))
        // Submitting before ticking the agreement checkbox does nothing, and the sheet stays
        // added.
        binding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)

        // Cancel dismisses the sheet.
        binding.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }

    /**
     * Waits for the first list load so the code is typed into a screen that has settled, then
     * submits once the button is enabled.
     */
    private fun register(activity: MembershipCouponHistoryActivity, code: String) {
        val binding = activity.binding
        waitFor(stepMillis = 20) { binding.rvCoupon.childCount > 0 }
        binding.inputField.text = code
        waitFor(stepMillis = 20) { binding.buttonSubmit.isEnabled }
        binding.buttonSubmit.performClick()
    }

    @Test
    fun aValidCodeRegistersAndJoinsTheListOnce() {
        var activity = open()
        register(activity, "SPRING2026")
        val tag = "membership_coupon_apply_tag"
        // For a valid code the preview check opens the notice sheet under this tag instead of
        // applying the code at once.
        waitFor(stepMillis = 20) { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as CouponNoticeDialogFragment
        shadowOf(Looper.getMainLooper()).idle()
        sheet.binding.agreeCheckBox.isChecked = true
        sheet.binding.submitButton.performClick()
        waitFor(stepMillis = 20) { activity.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(backend!!.state.users.first { it.id == SeedData.USER_ID }.isMember)

        // The first activity is closed before open replaces the controller, so tearDown never has
        // to handle it.
        controller?.pause()?.stop()?.destroy()
        activity = open()
        register(activity, "SPRING2026")
        waitFor(stepMillis = 20) { activity.binding.inputField.errorFieldVisible }
        assertEquals("이미 사용한 쿠폰이에요.", activity.binding.inputField.errorFieldMessage)
        // The list now has the seeded coupon and the newly applied one, with the new coupon in the
        // first row.
        assertEquals(2, activity.binding.rvCoupon.adapter!!.itemCount)
        val title = activity.binding.rvCoupon.getChildAt(0).findViewById<TextView>(R.id.info_text_guide3)!!.text
        assertEquals("봄맞이 1개월 쿠폰", title.toString())
    }

    @Test
    fun anUnknownCodeShowsTheError() {
        val activity = open()
        register(activity, "NOPE1234")
        waitFor(stepMillis = 20) { activity.binding.inputField.errorFieldVisible }
        assertEquals("존재하지 않는 쿠폰 번호예요.", activity.binding.inputField.errorFieldMessage)
        // An unknown code never opens the notice sheet.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("membership_coupon_apply_tag"))
    }
}
