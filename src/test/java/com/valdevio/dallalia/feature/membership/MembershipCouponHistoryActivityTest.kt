package com.valdevio.dallalia.feature.membership

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.hilt.fragment.CouponNoticeDialogFragment
import backend.BackendStandIn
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
 * J20.4: the coupon history, opened with the plain intent that MembershipIntentFactory.couponHistoryIntent builds,
 * lists the signed-in user's used coupons from the stand-in (GET /v2/memberships/coupons); an entered code enables
 * the register button; the coupon notice sheet (couponDetailFragment(period, code)) shows the period it gives and
 * applies nothing until its notice is agreed to.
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
        waitFor(stepMillis = 20) { binding.rvCoupon.childCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, binding.rvCoupon.adapter!!.itemCount)
        val row = binding.rvCoupon.getChildAt(0)
        val texts = listOf(R.id.info_text_guide1, R.id.info_text_guide2, R.id.info_text_guide3)
            .map { row.findViewById<TextView>(it)!!.text.toString() }
        assertTrue(texts.toString(), texts[0].startsWith("사용일 "))
        assertEquals(listOf("신규 가입 감사 쿠폰", "첫 달 무료 쿠폰"), texts.drop(1))
        assertEquals(View.GONE, binding.tvCouponHistoriesEmpty.visibility)
        assertFalse(binding.buttonSubmit.isEnabled)

        binding.inputField.text = "SPRING2026"
        waitFor(stepMillis = 20) { binding.buttonSubmit.isEnabled }
        assertTrue(binding.buttonSubmit.isEnabled)
    }

    @Test
    fun theNoticeSheetShowsThePeriodAndWaitsForTheAgreement() {
        val activity = open()
        val sheet = CouponNoticeDialogFragment.newInstance("2026-05-01T03:00:00.000Z", "SPRING2026")
        sheet.show(activity.supportFragmentManager, "membership_coupon_apply_tag")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = sheet.binding

        assertTrue(binding.noticeText.text.toString(), binding.noticeText.text.contains("2026-05-01"))
        binding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)

        binding.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
