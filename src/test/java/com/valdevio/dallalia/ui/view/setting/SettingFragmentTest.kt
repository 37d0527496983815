package com.valdevio.dallalia.ui.view.setting

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.navigation2.Navigator
import app.network.BackendOverride
import backend.BackendStandIn
import backend.SeedData
import backend.UserAgreementRecord
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import java.time.Instant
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

/**
 * J04.4: the settings screen, opened as the navigator's openSettings opens it (its view model made by the
 * component), shows the signed-in user's marketing agreement as the server holds it.
 * (The screen used to freeze here: the view model's two mediators listed themselves among their own sources.)
 */
@RunWith(PhoneTestRunner::class)
class SettingFragmentTest {

    private lateinit var backend: BackendStandIn
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("DDOCDOC_NEW_REFRESH_TOKEN", SeedData.REFRESH_TOKEN).commit()
        UserManager.getUserInfo().blockingGet()
        DdocDocToken.saveToken(DdocdocAuthToken.Response(null, null, SeedData.ACCESS_TOKEN, SeedData.REFRESH_TOKEN, 30))
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        DdocDocToken.deleteAllToken()
        UserManager.clearUserInfo()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(): SettingFragment {
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        Navigator.openSettings(from.get())
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        shadowOf(Looper.getMainLooper()).idle()
        return host.get().supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    @Test
    fun theScreenShowsTheUsersMarketingAgreementFromTheServer() {
        backend.state.servicePushSettings[SeedData.USER_ID] = false to true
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
}
