package com.valdevio.dallalia.ui.view.main

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.dialog.PopupBannerDialog
import backend.BackendStandIn
import com.valdevio.dallalia.presentation.app.main.viewmodel.MainViewModel
import com.valdevio.dallalia.presentation.enumeration.PopupBannerType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.viewWithText
import start.waitFor

/**
 * The main screen shows the main event popup from the CDN's settings file, and on back it
 * loads the app-exit banner from the CDN (the popup that then shows is the exit banner).
 */
@RunWith(PhoneTestRunner::class)
class MainExitBannerTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = TestSession.startBackend()
    }

    @After
    fun stopBackend() {
        TestSession.end(backend)
    }

    @Test
    fun theMainPopupShowsAndBackLoadsTheExitBanner() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = MainIntentResolver().buildIntent(app, Intent())
        val activity = Robolectric.buildActivity(RenewalMainActivity::class.java, intent).setup().get()
        val popups = ViewModelProvider(activity)[MainViewModel::class.java].popupBannerLiveData

        waitFor(stepMillis = 100) { popups.value?.first == PopupBannerType.MAIN_POPUP }
        assertEquals("banner-popup-1", popups.value!!.second.bannerId)
        val mainPopup = ShadowDialog.getLatestDialog()
        assertTrue(mainPopup is PopupBannerDialog)
        // Its layout's root was no LinearLayout for its binding, so it never showed.
        assertTrue(mainPopup.isShowing && viewWithText(mainPopup.window!!.decorView, "오늘 그만 보기")!!.isShown)

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(stepMillis = 100) { popups.value?.first == PopupBannerType.APP_EXIT }
        assertEquals("banner-exit-1", popups.value!!.second.bannerId)
    }
}
