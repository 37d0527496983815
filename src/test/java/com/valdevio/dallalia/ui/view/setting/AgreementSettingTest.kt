/*
 * Signs in a seeded user, rewrites that user's stored push pair and marketing agreement on the
 * backend, then builds the settings view model through the app's factory helper on a bare activity
 * and checks what lands in its live-data source. setUp and tearDown frame each test: the session
 * begun by startSignedIn ends only after the activity is destroyed and queued main-looper work has
 * run.
 */
package com.valdevio.dallalia.ui.view.setting

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.setting.agreement.AgreementSettingViewModel
import backend.BackendStandIn
import backend.SeedData
import backend.UserAgreementRecord
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity
import com.valdevio.dallalia.shared.model.user.AgreementEntity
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
import viewmodels.ViewModelFactoryHelper

/**
 * The settings screen's view model (AgreementSettingViewModel, made by the component as SettingFragment
 * asks for it) loads what the screen shows for a signed-in user: the service pushes and the marketing answer
 * that the server holds for the user.
 */
@RunWith(PhoneTestRunner::class)
class AgreementSettingTest {

    private lateinit var backend: BackendStandIn
    private lateinit var controller: ActivityController<ComponentActivity>

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        // setup() drives the activity to resumed, so it can serve as the view model's store owner
        // below.
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        // Runs whatever the teardown calls posted to the main looper before the backend session
        // ends.
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    @Test
    fun theScreenLoadsTheUsersPushesAndMarketingAnswer() {
        // The assertions below read the first element as infantExamination (false) and the second
        // as vaccination (true).
        backend.state.servicePushSettings[SeedData.USER_ID] = false to true
        // Removing first leaves the record added next as the only MARKETING entry for the user.
        backend.state.userAgreements.removeAll { it.type == "MARKETING" }
        // Options are stored as strings here, but the check at the end compares booleans, so
        // loading has to convert them.
        backend.state.userAgreements += UserAgreementRecord("agreement-m", SeedData.USER_ID, "policy-marketing", "MARKETING", "1",
            true, listOf("appPush" to "false", "sms" to "true", "email" to "false"), backend.state.now())
        val activity = controller.get()
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        val viewModel = ViewModelProvider(activity, factory)[AgreementSettingViewModel::class.java]
        val source = viewModel.getLiveDataSource()

        viewModel.loadPushSetting()
        viewModel.loadMarketingAgree()
        // Both loads start before the wait, which polls until each live value is non-null.
        waitFor { source.getPushSettingValueLive().value != null && source.getMarketingAgreeDataLive().value != null }

        val pushes = source.getPushSettingValueLive().value as PushSettingEntity.Response.DdocdocPushEntity
        // Written as == true, so this passes for false or null alike.
        assertFalse(pushes.infantExamination == true)
        assertTrue(pushes.vaccination == true)
        val marketing = source.getMarketingAgreeDataLive().value as AgreementEntity
        assertEquals(true, marketing.isAgreement)
        // associate keeps the last value when a field appears twice.
        assertEquals(mapOf("appPush" to false, "sms" to true, "email" to false), marketing.options!!.associate { it.field to it.value })
    }
}
