package com.valdevio.dallalia.feature.community.profile

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.community.profile.CommunityProfileModifyAction
import app.community.profile.CommunityProfileModifyViewModel
import app.designsystem.compose.SelectionState
import backend.BackendStandIn
import backend.CommunityEndpoints
import backend.SeedData
import componentsupport.ComponentSource
import deeplink.DeepLinkHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * Changing the community nickname. The profile screen, opened with the community navigator's
 * intent, shows the member's profile from the server; a valid new nickname is saved there and the
 * screen closes with a result, a nickname of symbols only disables saving.
 */
@RunWith(PhoneTestRunner::class)
class CommunityProfileModifyActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun openProfileScreen(): Pair<CommunityProfileModifyActivity, CommunityProfileModifyViewModel> {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val navigation = ((application as ComponentSource).component as DeepLinkHandler.NavigationComponent).communityNavigator
        val activity = Robolectric.buildActivity(
            CommunityProfileModifyActivity::class.java,
            navigation.profileModifyIntent(application),
        ).setup().get()
        return activity to ViewModelProvider(activity)[CommunityProfileModifyViewModel::class.java]
    }

    @Test
    fun newNicknameIsSavedAndTheScreenCloses() {
        val (activity, viewModel) = openProfileScreen()
        waitFor { viewModel.state.value.nickname.isNotEmpty() }
        assertEquals("seoyeon-mom", viewModel.state.value.nickname)

        viewModel.dispatch(CommunityProfileModifyAction.NicknameChanged("jiwoo123"))
        waitFor { viewModel.state.value.nickname == "jiwoo123" }
        viewModel.dispatch(CommunityProfileModifyAction.Save)
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val member = CommunityEndpoints.stateOf(backend.state).members.single { it.userId == SeedData.USER_ID }
        assertEquals("jiwoo123", member.nickname)
    }

    @Test
    fun symbolsOnlyNicknameDisablesSaving() {
        val (activity, viewModel) = openProfileScreen()
        waitFor { viewModel.state.value.nickname.isNotEmpty() }

        viewModel.dispatch(CommunityProfileModifyAction.NicknameChanged("!!"))
        waitFor { viewModel.state.value.errorMessageVisible }

        assertTrue(viewModel.state.value.errorMessageVisible)
        assertEquals(SelectionState.UNSELECTED, viewModel.state.value.isCompleteButtonState)
        assertFalse(activity.isFinishing)
    }
}
