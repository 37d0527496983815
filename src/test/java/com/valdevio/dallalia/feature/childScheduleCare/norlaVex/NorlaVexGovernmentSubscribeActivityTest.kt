/*
 * Covers two tests of the government check-up query that follows the easy verification. The first
 * opens NorlaVexGovernmentSubscribeActivity with the intent the component's child-care navigator
 * builds for INFANT_CHECK_UP, but only creates it. It then starts ListViewModel by hand, waits for
 * the unknown-error dialog that the refused query raises, and dismisses it. The second skips the
 * screen and builds HealthCheckViewModel over SasRepository with an ApiService whose check-up
 * query succeeds with no children while the per-child stream never answers. It checks that
 * submitting the entry screen still completes, navigating to an empty InfantCheckUp result and
 * then back.
 */
package com.valdevio.dallalia.feature.childScheduleCare.norlaVex

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.immunization.ImmunizationStep
import app.network2.ApiService
import app.policy.HealthCheckViewModel
import app.reception.agreement.SubmitEvent
import app.state3.ListViewModel
import certification2.InfantApiResponse
import componentsupport.ComponentSource
import data.vaccination.remote.ErrorCode
import deeplink.DeepLinkHandler
import java.time.Duration
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import norlavex.ScreenContract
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
import sas.repository.SasRepository
import sd.JsonPayload
import start.PhoneTestRunner
import start.waitFor

/**
 * After the easy verification, the screen queries the government records SDK for the children's
 * check-ups; it opens with the component's child-care navigator intent.
 */
@RunWith(PhoneTestRunner::class)
class NorlaVexGovernmentSubscribeActivityTest {
    /**
     * Nullable because the second test never builds an activity, and tearDown must skip it then.
     */
    private var controller: ActivityController<NorlaVexGovernmentSubscribeActivity>? = null

    @After
    fun tearDown() {
        // Only destroy, since the activity was only created and never started.
        controller?.destroy()
        // Runs what destroying posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun theQueryThatCantReachTheGovernmentServiceShowsItsError() {
        val app = RuntimeEnvironment.getApplication()
        // Fails with a ClassCastException if the application's component is not a
        // DeepLinkHandler.NavigationComponent.
        val navigator = ((app as ComponentSource).component as DeepLinkHandler.NavigationComponent).childNavigator
        // The intent carries the check-up step the screen and its view model read.
        val intent = navigator.getShareIntent(ImmunizationStep.INFANT_CHECK_UP)
        // Only created: the screen's loading animation repeats forever, which a shown screen would run here
        // without end, so the test starts the query as the screen's first composition does.
        controller = Robolectric.buildActivity(NorlaVexGovernmentSubscribeActivity::class.java, intent).create()
        val viewModel = ViewModelProvider(controller!!.get())[ListViewModel::class.java]
        // Stands in for the call the screen's first composition would make.
        viewModel.start()
        // Polls every 20 ms until the refused query has raised the dialog.
        waitFor(stepMillis = 20) { viewModel.uiState.value.showUnknownDialog.visible }

        val state = viewModel.uiState.value
        // The description is taken from the step the intent carried.
        assertEquals(ImmunizationStep.INFANT_CHECK_UP.governmentDescription, state.description)
        // The check-up targets query (SAS query 2) is what the SDK stand-in refused.
        assertTrue(state.showUnknownDialog.message, state.showUnknownDialog.message.contains("query 2"))

        // The dialog closes after the submit, so the test waits for it rather than checking at
        // once.
        viewModel.onClickUnknownDialogSubmitButton()
        waitFor(stepMillis = 20) { !viewModel.uiState.value.showUnknownDialog.visible }
        assertFalse(viewModel.uiState.value.showUnknownDialog.visible)
    }

    @Test
    fun aCheckUpAnswerWithNoChildrenOpensTheEmptyResultInsteadOfWaiting() {
        // The component supplies only the collaborators passed to HealthCheckViewModel below.
        val component = (RuntimeEnvironment.getApplication() as ComponentSource).component as AppComponent.Component
        // The SDK answers the check-up targets query with success and no children; the per-child
        // results stream, like the SDK's, stays open without answers.
        val sdk = object : ApiService {
            // One success answer with an empty child list, after which the flow completes.
            override fun getNotifications(): Flow<*> = flowOf(
                InfantApiResponse.InfantCheckUpResponse(
                    InfantApiResponse.InfantCheckUpResponse.Output(
                        InfantApiResponse.InfantCheckUpResponse.Result(emptyList(), null, null), ErrorCode.SUCCESS, null
                    )
                )
            )
            // Suspends until cancelled, never emitting or completing; a handler that waited on it
            // would run into the timeout below.
            override fun getFavorites(): Flow<*> = flow<Any> { awaitCancellation() }
            // The remaining streams complete at once with nothing.
            override fun getSettings(): Flow<*> = emptyFlow<Any>()
            override fun getHistory(): Flow<*> = emptyFlow<Any>()
            override fun getBookmarks(): Flow<*> = emptyFlow<Any>()
            override fun getProfile(): Flow<*> = emptyFlow<Any>()
            override fun getSubscriptions(): Flow<*> = emptyFlow<Any>()
            override fun getDrafts(): Flow<*> = emptyFlow<Any>()
            // Page fetches and submits succeed without doing anything.
            override suspend fun fetchPage(page: Int, payload: JsonPayload): Result<Unit> = Result.success(Unit)
            override suspend fun submit(): Result<Unit> = Result.success(Unit)
        }
        // The "type" entry gives the view model the step a navigation argument would carry.
        val handler = HealthCheckViewModel(
            SavedStateHandle(mapOf("type" to ImmunizationStep.INFANT_CHECK_UP)), SasRepository(sdk),
            component.errorMessageProvider(), component.analyticsManager(), component.userSession(), component.referenceDate
        )

        // toList collects until the handler's flow completes, so waiting on the open stream makes
        // withTimeout throw after 5 seconds.
        val events = runBlocking { withTimeout(5_000) { handler.handleAction(SubmitEvent.EntryScreenSubmit.INSTANCE).toList() } }

        // filterIsInstance keeps only navigation events, so other events may appear in any number,
        // but these two must come in this order.
        assertEquals(
            listOf(ScreenContract.Navigation.CheckUp.InfantCheckUp(emptyList<Any>(), emptyList<Any>(), ImmunizationStep.INFANT_CHECK_UP), ScreenContract.Navigation.NaviToBack),
            events.filterIsInstance<ScreenContract.Navigation>()
        )
    }
}
