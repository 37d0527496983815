/*
 * Drives the automatic issuance setting screen's view model against a backend started for each
 * test. Each openScreen call builds a new activity, stores the seed refresh token in the app's
 * preferences, gets the view model through the component's factory, and waits for the entry event
 * to fill the items. The test turns the switch on and dispatches the back click so the change is
 * saved. It then reopens the screen until the switch reads on or ten seconds pass.
 */
package app.document.settings

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import viewmodels.ViewModelFactoryHelper

/**
 * The automatic issuance setting screen's view model, made by the component's factory, shows the
 * server's setting; switching it on and leaving the screen saves it, so the next visit shows it on.
 */
@RunWith(PhoneTestRunner::class)
class DocumentAutomaticSettingTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun openScreen(): DocumentSettingViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The refresh token is written before the view model exists, under the key
        // ApiHeaderInterceptor reads, so the entry request goes out signed in. commit writes
        // synchronously, so the value is in place before the factory runs.
        activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        val viewModel = ViewModelProvider(activity, factory)[DocumentSettingViewModel::class.java]
        viewModel.dispatch(DocumentAutomaticEvent.OnEntryScreen.INSTANCE)
        // Items arrive only after the entry load answers, so an empty list means the load is still
        // running.
        waitFor { viewModel.state.value.items.isNotEmpty() }
        return viewModel
    }

    @Test
    fun switchingAutomaticIssuanceOnIsSavedWhenTheScreenIsLeft() {
        val first = openScreen()
        // Before anything is saved, the server's setting reads as off and the screen lists two
        // items.
        assertFalse(first.state.value.isSwitchChecked)
        assertEquals(2, first.state.value.items.size)

        first.dispatch(DocumentAutomaticEvent.OnChangeAutomaticSwitch(true))
        first.dispatch(DocumentAutomaticEvent.OnClickBackButton(true))
        waitFor { first.state.value.isSwitchChecked }
        // Leaving saves through POST /v3/user-settings/automatic-issuance-paper; the next visit reads it back.
        var next = openScreen()
        // The save runs after leaving, so one reopen may still read the old value. Each retry uses
        // a new activity and view model, until the switch reads on or 10 000 ms pass; the
        // assertion below then decides.
        val deadline = System.currentTimeMillis() + 10_000
        while (!next.state.value.isSwitchChecked && System.currentTimeMillis() < deadline) {
            next = openScreen()
        }
        assertTrue(next.state.value.isSwitchChecked)
    }
}
