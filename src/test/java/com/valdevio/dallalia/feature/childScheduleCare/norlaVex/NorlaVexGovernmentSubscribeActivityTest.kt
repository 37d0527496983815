package com.valdevio.dallalia.feature.childScheduleCare.norlaVex

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.immunization.ImmunizationStep
import app.state3.ListViewModel
import componentsupport.ComponentSource
import deeplink.DeepLinkHandler
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.waitFor

/**
 * After the easy verification, the screen queries the government records SDK for the children's
 * check-ups; it opens with the component's child-care navigator intent.
 */
@RunWith(PhoneTestRunner::class)
class NorlaVexGovernmentSubscribeActivityTest {
    private var controller: ActivityController<NorlaVexGovernmentSubscribeActivity>? = null

    @After
    fun tearDown() {
        controller?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun theQueryThatCantReachTheGovernmentServiceShowsItsError() {
        val app = RuntimeEnvironment.getApplication()
        val navigator = ((app as ComponentSource).component as DeepLinkHandler.NavigationComponent).childNavigator
        val intent = navigator.getShareIntent(ImmunizationStep.INFANT_CHECK_UP)
        // Only created: the screen's loading animation repeats forever, which a shown screen would run here
        // without end, so the test starts the query as the screen's first composition does.
        controller = Robolectric.buildActivity(NorlaVexGovernmentSubscribeActivity::class.java, intent).create()
        val viewModel = ViewModelProvider(controller!!.get())[ListViewModel::class.java]
        viewModel.start()
        waitFor(stepMillis = 20) { viewModel.uiState.value.showUnknownDialog.visible }

        val state = viewModel.uiState.value
        assertEquals(ImmunizationStep.INFANT_CHECK_UP.governmentDescription, state.description)
        // The check-up targets query (SAS query 2) is what the SDK stand-in refused.
        assertTrue(state.showUnknownDialog.message, state.showUnknownDialog.message.contains("query 2"))

        viewModel.onClickUnknownDialogSubmitButton()
        waitFor(stepMillis = 20) { !viewModel.uiState.value.showUnknownDialog.visible }
        assertFalse(viewModel.uiState.value.showUnknownDialog.visible)
    }
}
