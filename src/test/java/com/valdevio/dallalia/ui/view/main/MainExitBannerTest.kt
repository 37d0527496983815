package com.valdevio.dallalia.ui.view.main

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.dialog.PopupBannerDialog
import app.network.BackendOverride
import backend.BackendStandIn
import com.valdevio.dallalia.presentation.app.main.viewmodel.MainViewModel
import com.valdevio.dallalia.presentation.enumeration.PopupBannerType
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner

/**
 * J01.3: the main screen shows the main event popup from the CDN's settings file, and on back it
 * loads the app-exit banner from the CDN (the popup that then shows is the exit banner).
 */
@RunWith(PhoneTestRunner::class)
class MainExitBannerTest {

    private val backend = BackendStandIn()

    @Before
    fun startBackend() {
        backend.start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
    }

    @After
    fun stopBackend() {
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    @Test
    fun theMainPopupShowsAndBackLoadsTheExitBanner() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = MainIntentResolver().buildIntent(app, Intent())
        val activity = Robolectric.buildActivity(RenewalMainActivity::class.java, intent).setup().get()
        val popups = ViewModelProvider(activity)[MainViewModel::class.java].popupBannerLiveData

        waitFor { popups.value?.first == PopupBannerType.MAIN_POPUP }
        assertEquals("banner-popup-1", popups.value!!.second.bannerId)
        val mainPopup = ShadowDialog.getLatestDialog()
        assertTrue(mainPopup is PopupBannerDialog)

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { popups.value?.first == PopupBannerType.APP_EXIT }
        assertEquals("banner-exit-1", popups.value!!.second.bannerId)
    }

    private fun waitFor(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 200) {
            if (condition()) return
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
