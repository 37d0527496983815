/*
 * Drives the parent-relation screen in Robolectric against a signed-in backend session. Each test
 * builds the screen from the intent that the app component's child navigator returns, then steers
 * its ProfileViewModel directly and polls its uiState between steps. open() blocks until the
 * family's children have loaded, so both tests start from a filled kids list. The first test
 * checks that the title and call-to-action text come from the INFANT_CHECK_UP step, and that the
 * kids dialog repeats the loaded list. The second picks a child, enters the back digits of the
 * resident number and submits, ending on the government error dialog with loading switched off.
 */
package com.valdevio.dallalia.feature.childScheduleCare.relation

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.fentanix.KidItem
import app.flags2.ProfileViewModel
import app.immunization.ImmunizationStep
import app.immunization.SyncState
import componentsupport.ComponentSource
import deeplink.DeepLinkHandler
import backend.BackendStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The parent fills the child's name and resident number (or picks one of the family's children) and
 * applies for the relation check through the government records SDK.
 */
@RunWith(PhoneTestRunner::class)
class InfantParentRelationLinkActivityTest {
    private lateinit var backend: BackendStandIn
    /**
     * Null until open() runs, so tearDown's ?. chain does nothing for a test that never built the
     * screen.
     */
    private var controller: ActivityController<InfantParentRelationLinkActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        // The screen is taken down before the session ends: pause, stop and destroy run first,
        // then the main looper runs 100 ms of queued work while the backend is still up.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(): ProfileViewModel {
        val app = RuntimeEnvironment.getApplication()
        // The intent that the component's child-care navigator builds (the check-up and vaccination screens ask it).
        val navigator = ((app as ComponentSource).component as DeepLinkHandler.NavigationComponent).childNavigator
        // The step and sync state the assertions below rely on: the title and CTA text are
        // expected to be INFANT_CHECK_UP's relation texts.
        val intent = navigator.getInfantParentRelationIntent(ImmunizationStep.INFANT_CHECK_UP, SyncState.ADDITIONAL)
        // setup() carries the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(InfantParentRelationLinkActivity::class.java, intent).setup()
        val viewModel = ViewModelProvider(controller!!.get())[ProfileViewModel::class.java]
        // The family loads asynchronously; this polls every 20 ms until the kids list is
        // non-empty.
        waitFor(stepMillis = 20) { viewModel.uiState.value.kids.isNotEmpty() }
        return viewModel
    }

    @Test
    fun showsTheFamilysChildrenToPickFrom() {
        val viewModel = open()
        val state = viewModel.uiState.value
        assertEquals(ImmunizationStep.INFANT_CHECK_UP.relationTitle, state.title)
        assertEquals(ImmunizationStep.INFANT_CHECK_UP.relationCtaText, state.ctaText)
        assertEquals(listOf("Han Jiwoo", "Han Yuna"), state.kids.map { it.name })

        // The dialog must reuse the loaded list: its kids are compared with the state captured
        // before the click.
        viewModel.onClickDdocdocKidsButton()
        waitFor(stepMillis = 20) { viewModel.uiState.value.kidsDialog.visible }
        assertEquals(state.kids, viewModel.uiState.value.kidsDialog.kids)
    }

    @Test
    fun aPickedChildFillsTheFormAndTheApplicationGoesToTheGovernmentSdk() {
        val viewModel = open()
        viewModel.onClickDdocdocKidItems(KidItem("child-1", "Han Jiwoo", "2021-03-05"))
        waitFor(stepMillis = 20) { viewModel.uiState.value.name.isNotEmpty() }
        // The family keeps yyyy-MM-dd; the resident number's front part is yyMMdd.
        assertEquals("Han Jiwoo", viewModel.uiState.value.name)
        assertEquals("210305", viewModel.uiState.value.birthDate)
        assertFalse(viewModel.uiState.value.kidsDialog.visible)

        // Passed as a CharArray rather than a String; the next wait polls socialNumber before the
        // form is submitted.
        viewModel.onSendBackNumber("3123456".toCharArray())
        waitFor(stepMillis = 20) { viewModel.uiState.value.socialNumber.all { it.isDigit() } }
        viewModel.onClickSubmitButton()
        // No government service can be reached here: the SDK refuses the query, and the screen says so.
        waitFor(stepMillis = 20) { viewModel.uiState.value.governmentErrorDialog.visible }
        assertTrue(viewModel.uiState.value.governmentErrorDialog.message.isNotEmpty())
        // Loading must be cleared on the failure path too, not only once a query succeeds.
        assertFalse(viewModel.uiState.value.showLoading)
    }
}
