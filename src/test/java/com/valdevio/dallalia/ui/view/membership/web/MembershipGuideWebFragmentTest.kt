package com.valdevio.dallalia.ui.view.membership.web

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.membership.payment.MembershipPaymentViewModel
import app.dialog2.FadeDialog
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.membership.signup.MembershipSignUpActivity
import com.valdevio.dallalia.shared.model.membership.EntryFlow
import membership.AvailableCouponPayLoad
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The membership guide (opened by MembershipCheckerActivity for a non-member): its subscribe button sends a user
 * without certification to the certification first; certified, an adult goes on to the sign-up screen
 * (MembershipIntentFactory.signUpIntent) with the trial coupon the server offers.
 */
@RunWith(PhoneTestRunner::class)
class MembershipGuideWebFragmentTest {

    private var backend: BackendStandIn? = null
    private var controller: ActivityController<NavigationActivity>? = null

    @Before
    fun setUp() {
        // A user whose phone is not certified yet: the subscribe button asks for the certification first.
        backend = TestSession.startBackend()
        backend!!.state.users.first { it.id == SeedData.USER_ID }.certified = false
        TestSession.signIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    @Test
    fun subscribingAfterTheCertificationOpensTheSignUpWithTheTrialCoupon() {
        // As MembershipCheckerActivity.navigateToEntry opens the guide.
        val intent = Intent(ApplicationProvider.getApplicationContext(), NavigationActivity::class.java)
            .putExtra("FRAGMENT_CLASS", MembershipGuideWebFragment::class.java)
            .putExtra("FRAGMENT_BUNDLE", bundleOf("IS_SIGN_UP" to true, "ENTRY_FLOW" to EntryFlow.NormalFlow(true)))
        controller = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
        val activity = controller!!.get()
        val guide = activity.supportFragmentManager.fragments.filterIsInstance<MembershipGuideWebFragment>().single()
        // The trial coupon has arrived when its info sheet shows.
        waitFor(stepMillis = 20) { activity.supportFragmentManager.findFragmentByTag("TrialMembershipInfoBottomSheet") != null }
        // The loading dialog shown while the coupon loaded is gone: no dim stays over the guide once the sheet closes.
        assertEquals(false, ShadowDialog.getShownDialogs().any { it is FadeDialog && it.isShowing })

        guide.requireBinding().button.performClick()
        waitFor(stepMillis = 20) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val certification = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.valdevio.dallalia.feature.user.certification.CertificationActivity", certification.component?.className)

        shadowOf(activity).receiveResult(certification, Activity.RESULT_OK, null)
        waitFor(stepMillis = 20) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signUp = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MembershipSignUpActivity::class.java.name, signUp.component?.className)
        @Suppress("DEPRECATION")
        val coupon = signUp.getSerializableExtra("availableCoupon") as AvailableCouponPayLoad?
        assertNotNull(coupon)
        assertEquals("TRIAL_MEMBERSHIP", coupon!!.groupingKey)
        assertEquals("TRIAL-USER-1", coupon.code)

        // The sign-up screen checks the issued code against the catalogue and takes it.
        val signUpScreen = Robolectric.buildActivity(MembershipSignUpActivity::class.java, signUp).setup()
        val payment = ViewModelProvider(signUpScreen.get())[MembershipPaymentViewModel::class.java]
        waitFor(stepMillis = 20) { payment.state.value.coupon != null }
        assertEquals(null, payment.state.value.coupon?.errorMessage)
        assertEquals("멤버십 무료 체험", payment.state.value.coupon?.title)
        signUpScreen.pause().stop().destroy()
    }
}
