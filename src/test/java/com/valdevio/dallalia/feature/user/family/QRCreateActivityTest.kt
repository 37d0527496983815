package com.valdevio.dallalia.feature.user.family

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.event2.QRCreateAction
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.FamilyEndpoints
import backend.SeedData
import com.valdevio.dallalia.feature.user.navigation.payload.QRCreatePayload
import com.valdevio.dallalia.shared.model.base.UiState
import componentsupport.ComponentSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The QR create screen, made and injected by the component, names the member it is for (the
 * signed-in user's family from the stand-in) and checks the entered SSN back digits: a member born
 * after the cutoff is accepted as typed, the user born before it gets the alert for a wrong number; a completed
 * QR code is made and its card logged at the stand-in.
 * (UserNavigationImpl, which opens this screen, doesn't compile yet, so the test opens it with the
 * intent that the navigator builds.)
 */
@RunWith(PhoneTestRunner::class)
class QRCreateActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    private val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    private fun openFor(userId: String): QRCreateActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, QRCreateActivity::class.java)
            .putExtra("user_id", userId)
            .putExtra("payload", QRCreatePayload.Create)
        return Robolectric.buildActivity(QRCreateActivity::class.java, intent).setup().also { controllers += it }.get()
    }

    private fun enterSsn(activity: QRCreateActivity, digits: String) {
        // What the SSN keypad dialog hands back.
        activity.supportFragmentManager.setFragmentResult("ssn_result", bundleOf("data" to digits.toCharArray()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        // The signed-in user with the family, as the app loads it at start.
        val component = (app as ComponentSource).component as app.di.AppComponent.Component
        assertTrue(runBlocking { component.getUserUseCase().get() } is UiState.Success<*>)
    }

    @Test
    fun aCompletedQrCodeIsMadeAndItsCardLogged() {
        signIn()
        val child = openFor("child-2")
        waitFor { child.binding.tvTitle.text.contains("Han Yuna") }
        enterSsn(child, "4123456")
        child.binding.cbAgree.isChecked = true
        child.binding.qrCreateSubmitButton.performClick()
        waitFor(30_000) { FamilyEndpoints.qrCardLogs.any { it.familyMemberId == "child-2" } }
        assertEquals("CREATE", FamilyEndpoints.qrCardLogs.last { it.familyMemberId == "child-2" }.type)
        // Made for the member the screen was opened for: it closes with the result its caller reads.
        waitFor { child.isFinishing }
        assertTrue(child.isFinishing)
    }

    @Test
    fun theKeypadAskedForWhileTheScreenIsStoppedOpensWhenItComesBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, QRCreateActivity::class.java).putExtra("user_id", "child-1")
            .putExtra("payload", QRCreatePayload.Create)
        val controller = Robolectric.buildActivity(QRCreateActivity::class.java, intent).setup().also { controllers += it }
        controller.pause().stop().saveInstanceState(Bundle())
        // What the SSN view's back key asks for, arriving after the state was saved.
        controller.get().ssnViewModel.dispatch(QRCreateAction.OnPrevious)
        shadowOf(Looper.getMainLooper()).idle()
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("SSN_INPUT_DIALOG_TAG"))
    }

    @Test
    fun theEnteredNumberIsCheckedForTheMemberTheScreenIsFor() {
        signIn()

        val child = openFor("child-1")
        val title = child.binding.tvTitle
        waitFor { title.text.contains("Han Jiwoo") }
        assertTrue("title: ${title.text}", title.text.contains("Han Jiwoo"))
        enterSsn(child, "3123456")
        assertEquals(View.GONE, child.binding.tvSsnAlert.visibility)

        val user = openFor(SeedData.USER_ID)
        val userTitle = user.binding.tvTitle
        waitFor { userTitle.text.contains("Han Seoyeon") }
        enterSsn(user, "0000000")
        assertEquals(View.VISIBLE, user.binding.tvSsnAlert.visibility)
    }
}
