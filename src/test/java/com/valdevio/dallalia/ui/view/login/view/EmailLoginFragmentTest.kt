package com.valdevio.dallalia.ui.view.login.view

import android.app.Activity
import android.os.Looper
import app.navigation2.Navigator
import backend.BackendStandIn
import backend.LoginEndpoints
import backend.PasswordEndpoints
import backend.SeedData
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import start.overlappingTexts

/**
 * The email login screen, opened as the navigator's openLogin opens it (its view model made by the
 * component), signs the user in against the stand-in (POST /v3/auth/local), registers the device's push token and
 * closes.
 */
@RunWith(PhoneTestRunner::class)
class EmailLoginFragmentTest {

    private lateinit var backend: BackendStandIn
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        DdocDocToken.deleteAllToken()
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    private fun logIn(email: String, password: String): EmailLoginFragment {
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        Navigator.openLogin(from.get(), false)
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.get().supportFragmentManager.fragments.filterIsInstance<EmailLoginFragment>().single()
        fragment.getBinding().firstEditText.setText(email)
        fragment.getBinding().secondEditText.setText(password)
        fragment.getBinding().containerFrame.performClick()
        return fragment
    }

    @Test
    fun theRightPasswordOpensASessionOfTheUser() {
        val screen = logIn(LoginEndpoints.SEED_EMAIL, PasswordEndpoints.SEED_PASSWORD).requireActivity()
        waitFor { DdocDocToken.getToken() != null }

        assertEquals(SeedData.USER_ID, backend.state.sessions[DdocDocToken.getToken()])
        assertEquals(SeedData.USER_ID, backend.state.sessions[DdocDocToken.getRefreshToken()])
        // The app's user is now the one that the stand-in serves for the saved session.
        assertEquals(SeedData.USER_ID, UserManager.getUserId())
        // The login goes on past the push-token step (the device's token registered for the user) and closes
        // the screen with RESULT_OK for the screen that asked for it.
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(backend.state.pushSubscriptions.values.any { it.userId == SeedData.USER_ID })
    }

    @Test
    fun aWrongPasswordIsRefusedAndSavesNoSession() {
        val fragment = logIn(LoginEndpoints.SEED_EMAIL, "wrong-password")
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        // The screen says why.
        assertEquals("The email or password is wrong", ShadowToast.getTextOfLatestToast())
        assertNull(DdocDocToken.getToken())
        assertFalse(fragment.requireActivity().isFinishing)
        // The fields, 로그인 and 비밀번호 찾기 stand apart.
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(fragment.requireView()))
    }
}
