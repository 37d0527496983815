/*
 * Opens the settings screen as the my page tab's "푸시설정" row starts it, then checks two of its
 * effects. openSettings taps the row on a fresh tab, builds the started intent into a
 * NavigationActivity and answers the single SettingFragment inside it, failing if there is none or
 * more than one. One test reads the saved push choice from the backend state; the other reads the
 * next started activity.
 */
package com.valdevio.dallalia.ui.view.mypage

import androidx.appcompat.widget.SwitchCompat
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.hospital.push.HospitalPushSettingsActivity
import com.valdevio.dallalia.ui.view.setting.SettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The settings from the my page tab's settings icon: a service push switch turned off is saved
 * when the screen is left (PUT /v2/push/user-subscription); the hospital push row opens
 * the hospital message settings.
 */
@RunWith(PhoneTestRunner::class)
class SettingsFromMyPageTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun openSettings(): SettingFragment {
        val tab = MyPageTab.open()
        waitFor { MyPageTab.shown(tab.requireView(), "푸시설정") != null }
        val intent = MyPageTab.tap(tab, "푸시설정")!!
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    @Test
    fun aServicePushTurnedOffIsSavedOnLeaving() {
        val settings = openSettings()
        val vaccination = MyPageTab.shown(settings.requireView(), "예방접종 알림") as SwitchCompat
        // Waits until the loaded settings have turned the switch on, so the click below turns it
        // off rather than on.
        waitFor { vaccination.isChecked }

        vaccination.performClick()
        // The save is sent on leaving, so back is pressed instead of waiting after the click.
        settings.requireActivity().onBackPressedDispatcher.onBackPressed()

        waitFor { backend.state.servicePushSettings[SeedData.USER_ID] != null }
        // The stored entry is compared as a whole pair, true to false, so an unexpected change in
        // either value fails the test.
        assertEquals(true to false, backend.state.servicePushSettings[SeedData.USER_ID])
    }

    @Test
    fun theHospitalPushRowOpensTheHospitalMessageSettings() {
        val settings = openSettings()

        // The click goes to the label's parent row, not to the text view itself.
        MyPageTab.shown(settings.requireView(), "병원 알림 설정")!!.parent.let { it as android.view.View }.performClick()
        val next = shadowOf(settings.requireActivity()).nextStartedActivity
        assertEquals(HospitalPushSettingsActivity::class.java.name, next.component?.className)
    }
}
