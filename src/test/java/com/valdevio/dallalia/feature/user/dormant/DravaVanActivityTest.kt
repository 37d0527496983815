package com.valdevio.dallalia.feature.user.dormant

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import app.navigation2.Navigator
import backend.DormantEndpoints
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.ui.view.login.view.EmailLoginFragment
import com.valdevio.dallalia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor

/**
 * A dormant account's email login opens the dormant account screen, which names the account and
 * reactivates it; opened with the extras UserNavigationImpl.createDravaVanIntent puts and no backend, it
 * shows the dormant wording (the first state stays); back asks a dormant user whether to stay dormant (leaving only on "네"),
 * while an active user (changing the retention term) simply leaves; confirming without a period asks for one.
 */
@RunWith(PhoneTestRunner::class)
class DravaVanActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var controller: ActivityController<DravaVanActivity>? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        scope.cancel()
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(isUserActive: Boolean): DravaVanActivity {
        val intent = Intent(context, DravaVanActivity::class.java)
            .putExtra("userAccessToken", "dormant-token")
            .putExtra("isUserActive", isUserActive)
        controller = Robolectric.buildActivity(DravaVanActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    @Test
    fun aDormantUserIsAskedBeforeLeaving() {
        val activity = open(isUserActive = false)
        assertEquals(context.getString(R.string.dormant_release_button), activity.binding.btnConfirm.text.toString())
        assertEquals(View.VISIBLE, activity.binding.tvSubDescription.visibility)

        activity.binding.ivBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        assertTrue(viewTexts(dialog.window!!.decorView).contains("휴면 상태 유지 안내"))

        dialog.findViewById<View>(R.id.frame_submit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun confirmingWithoutAPeriodAsksForOne() {
        val activity = open(isUserActive = false)
        val effects = mutableListOf<DormantUiModel.DormantEffect>()
        ViewModelProvider(activity)[DormantViewModel::class.java].events().onEach { effects += it }.launchIn(scope)
        shadowOf(Looper.getMainLooper()).idle()
        // No period is chosen yet (the state's month is 0): the release is not sent.
        activity.binding.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(effects.toString(), effects.contains(DormantUiModel.DormantEffect.ShowSnackBar("개인정보 유효기간을 선택해주세요.")))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aDormantLoginOpensTheScreenWhichReactivatesTheAccount() {
        val standIn = TestSession.startBackend()
        val opened = mutableListOf<ActivityController<*>>()
        try {
            DdocDocToken.deleteAllToken()
            // The email login, as the navigator's openLogin opens it, of the seed's dormant account.
            val from = Robolectric.buildActivity(Activity::class.java).setup().also { opened += it }
            Navigator.openLogin(from.get(), false)
            val login = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity).setup()
                .also { opened += it }
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = login.get().supportFragmentManager.fragments.filterIsInstance<EmailLoginFragment>().single()
            fragment.getBinding().firstEditText.setText(DormantEndpoints.DORMANT_EMAIL)
            fragment.getBinding().secondEditText.setText(DormantEndpoints.DORMANT_PASSWORD)
            fragment.getBinding().containerFrame.performClick()
            waitFor { shadowOf(login.get()).peekNextStartedActivity() != null }

            controller = Robolectric.buildActivity(DravaVanActivity::class.java, shadowOf(login.get()).nextStartedActivity).setup()
            val activity = controller!!.get()
            waitFor { activity.binding.tvDescription.text.contains("Kim Minjun") }
            activity.binding.btnConfirm.performClick()
            // Reactivated: the app holds an ordinary session of the account.
            waitFor { standIn.state.sessions[DdocDocToken.getToken()] == DormantEndpoints.DORMANT_USER_ID }
            assertFalse(DormantEndpoints.isDormant(standIn.state, DormantEndpoints.DORMANT_USER_ID))
            // The screen says so (the account is not name-checked yet, so its button leads to the verification).
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertTrue(viewTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains("휴면 해제 상태 안내"))
        } finally {
            opened.reversed().forEach { it.pause().stop().destroy() }
            TestSession.end(standIn)
        }
    }

    @Test
    fun anActiveUserLeavesOnBack() {
        val activity = open(isUserActive = true)
        activity.binding.ivBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
