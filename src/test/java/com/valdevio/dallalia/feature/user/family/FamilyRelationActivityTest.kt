/*
 * Opens the family relation screen against a backend started fresh for each test. The refresh
 * token written to the app's shared preferences before launch decides whether the server accepts
 * or refuses the family call. Loading runs after setup returns, so the tests poll either the
 * `FeedViewModel` state or the activity's snackbar handler until the outcome shows up.
 */
package com.valdevio.dallalia.feature.user.family

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.network.interceptor.ApiHeaderInterceptor
import app.share.model.FamilyGroupState
import app.state5.FeedViewModel
import backend.BackendStandIn
import backend.SeedData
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
 * The family relation screen (FamilyRelationActivity, opened with the intent UserNavigationImpl builds,
 * injected and its view model made by the component) lists the signed-in user's family from the server.
 */
@RunWith(PhoneTestRunner::class)
class FamilyRelationActivityTest {

    /**
     * Set in `setUp` and ended in `tearDown` for every test.
     */
    private lateinit var backend: BackendStandIn
    /**
     * Nullable so that `tearDown` skips it when no screen was opened.
     */
    private var controller: ActivityController<FamilyRelationActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        // The activity is destroyed before the backend ends.
        controller?.pause()?.stop()?.destroy()
        // A fixed 100 ms of looper time lets callbacks posted during destroy run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(signedIn: Boolean): FamilyRelationActivity {
        val context = RuntimeEnvironment.getApplication()
        // `commit()` writes synchronously, so the token is stored before the activity's first call
        // reads it; "expired-token" is not known to the backend, which then refuses the call.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, if (signedIn) SeedData.REFRESH_TOKEN else "expired-token").commit()
        // The intent UserNavigationImpl.createFamilyRelationIntent builds.
        val intent = app.navigation6.UserNavigationImpl(context).createFamilyRelationIntent(Uri.EMPTY)
        // Built from the navigation intent with an empty URI.
        controller = Robolectric.buildActivity(FamilyRelationActivity::class.java, intent)
        // `setup()` runs through resume; the family call is still in flight when it returns.
        controller!!.setup()
        return controller!!.get()
    }

    @Test
    fun listsTheSignedInUsersFamily() {
        val activity = open(signedIn = true)
        val viewModel = ViewModelProvider(activity)[FeedViewModel::class.java]
        // Polls every 20 ms; both conditions are checked because the list can fill before progress
        // is cleared.
        waitFor(stepMillis = 20) { viewModel.state.value.parent.isNotEmpty() && !viewModel.state.value.showProgress }
        val parents = viewModel.state.value.parent.filterIsInstance<FamilyGroupState.FamilyMember.Parent>()
        // `single` fails unless exactly one parent entry is flagged as the user.
        val user = parents.single { it.member.isUser }
        assertEquals("Han Seoyeon", user.member.name)
        assertFalse(viewModel.state.value.showProgress)
    }

    @Test
    fun aRefusedFamilyCallShowsItsMessage() {
        val activity = open(signedIn = false)
        // The snackbar turning visible is the sign that the refused call was handled.
        waitFor(stepMillis = 20) { activity.snackBarHandler.state.value.visible }
        assertTrue(activity.snackBarHandler.state.value.visible)
        assertTrue(activity.snackBarHandler.state.value.message.isNotEmpty())
        // On refusal the parent list stays empty.
        assertTrue(ViewModelProvider(activity)[FeedViewModel::class.java].state.value.parent.isEmpty())
    }
}
