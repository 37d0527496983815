package com.valdevio.dallalia.ui.view.setting

import android.app.Activity
import android.os.Looper
import app.navigation2.Navigator
import backend.BackendStandIn
import backend.SeedData
import backend.UserAgreementRecord
import com.valdevio.dallalia.base.NavigationActivity
import java.time.Duration
import java.time.Instant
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

/**
 * The settings screen, opened as the navigator's openSettings opens it (its view model made by the
 * component), shows the signed-in user's marketing agreement as the server holds it.
 * (The screen used to freeze here: the view model's two mediators listed themselves among their own sources.)
 * Opened and left unchanged, it shows no failure and sends nothing; the marketing switch turned on is sent.
 */
@RunWith(PhoneTestRunner::class)
class SettingFragmentTest {

    private lateinit var backend: BackendStandIn
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    private fun open(): SettingFragment {
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        Navigator.openSettings(from.get())
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        shadowOf(Looper.getMainLooper()).idle()
        return host.get().supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    /** The screen as loaded: the service pushes and both answers (MARKETING, THE_THIRD) shown. */
    private fun openLoaded(): SettingFragment = open().also { fragment ->
        val source = fragment.viewModel.getLiveDataSource()
        waitFor { source.getPushSettingValueLive().value != null && source.getThirdAgreeLiveData().value != null &&
            source.getThirdAgreeValueLive().value != null }
    }

    @Test
    fun openedAndLeftUnchangedItShowsNoFailureAndSendsNothing() {
        val fragment = openLoaded()
        val binding = fragment.binding
        // The seed user declined marketing at sign-up: so it shows, though both service pushes are on.
        assertTrue(binding.switchPushAgreed.isChecked && binding.switchUserInfo.isChecked && binding.switchAllowedAd.isChecked)
        assertFalse(binding.appPushSwitch.isChecked || binding.switchPush.isChecked || binding.switchMarketing.isChecked ||
            binding.switchThirdParty.isChecked)
        assertEquals(0, ShadowToast.shownToastCount())

        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        // Nothing to wait for when nothing is sent: give a request the time to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("agreement-seed-marketing", "agreement-seed-third"), backend.state.userAgreements.map { it.id })
        assertNull(backend.state.servicePushSettings[SeedData.USER_ID])
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun theMarketingAgreementTurnedOnIsSentForItsThreeChannelsOnLeaving() {
        val fragment = openLoaded()
        val binding = fragment.binding
        binding.appPushSwitch.performClick()
        waitFor { binding.switchPush.isChecked && binding.switchMarketing.isChecked && binding.switchThirdParty.isChecked }

        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        // The stand-in changes its lists under the state's lock while it answers the app, so they are read under it.
        waitFor { synchronized(backend.state) { backend.state.userAgreements.any { it.type == "MARKETING" && it.isAgreement } } }
        val marketing = synchronized(backend.state) { backend.state.userAgreements.single { it.type == "MARKETING" } }
        assertEquals(listOf("appPush" to "true", "sms" to "true", "email" to "true"), marketing.options)
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("수신 동의 처리되었습니다") == true }
    }

    @Test
    fun theScreenShowsTheUsersMarketingAgreementFromTheServer() {
        backend.state.servicePushSettings[SeedData.USER_ID] = false to true
        backend.state.userAgreements.removeAll { it.type == "MARKETING" }
        backend.state.userAgreements += UserAgreementRecord("agreement-m", SeedData.USER_ID, "policy-marketing", "MARKETING", "1",
            true, listOf("appPush" to "false", "sms" to "true", "email" to "false"), Instant.parse("2026-03-02T10:00:00Z"))
        val fragment = open()
        val source = fragment.viewModel.getLiveDataSource()
        waitFor { source.getPushSettingValueLive().value != null && source.getThirdAgreeLiveData().value != null }

        val binding = fragment.binding
        assertTrue(binding.appPushSwitch.isChecked)
        assertEquals("2026-03-02 " + fragment.getString(com.valdevio.dallalia.R.string.setting_agreed), binding.smsAgreeText.text.toString())
        assertFalse(binding.communityPushSwitch.isChecked)
    }

    /** The screen scrolls, so its last row (오픈소스 라이선스) is laid out and shown when scrolled to. */
    @Test
    fun theLastRowIsShownWhenScrolledTo() {
        val row = openLoaded().binding.openSourceLicenseContainer
        waitFor { row.height > 0 }
        row.requestRectangleOnScreen(android.graphics.Rect(0, 0, row.width, row.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(row.height > 0 && row.getGlobalVisibleRect(android.graphics.Rect()))
    }
}
