/*
 * Checks the community push settings from link to result. openLink gives a deep link to
 * SchemeActivity, takes the intent that activity starts, and opens CommunityPushSettingActivity
 * with it. It returns that screen together with its MutationViewModel. The tests drive the view
 * model with SettingsEvent dispatches and poll both its state and the seeded user's community
 * member record on the backend, which member() reads. One test follows a switch change to the
 * server and then to the result handed back on leaving. The other shows that an isAgree query
 * parameter is written to the server when the screen opens.
 */
package com.valdevio.dallalia.feature.misc

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.state.mutation.MutationViewModel
import backend.BackendStandIn
import backend.CommunityEndpoints
import backend.CommunityMemberRecord
import backend.SeedData
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import java.time.Duration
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
import settings.event.SettingsEvent
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The community push settings link opens the settings (through DeepLinkHandler's misc navigator), which show
 * the server's choices; a switch is saved on the server; leaving hands the recommend choice back to the opener.
 */
@RunWith(PhoneTestRunner::class)
class CommunityPushSettingActivityTest {

    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Holds only the settings screen's controller; the scheme screen is torn down inside openLink.
     */
    private var controller: ActivityController<CommunityPushSettingActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    /**
     * Reads the seeded user's record straight from the backend state on each call, so polling
     * loops see fresh values; first throws if the user has no community record.
     */
    private fun member() = CommunityEndpoints.stateOf(backend.state).members.first { it.userId == SeedData.USER_ID }

    /** Opens the link from the scheme screen, as the app routes it, then the screen it starts. */
    private fun openLink(link: String): Pair<CommunityPushSettingActivity, MutationViewModel> {
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // Set before setup, so the scheme screen's start-up code already sees that it is not the
        // task root.
        shadowOf(scheme.get()).setIsTaskRoot(false)
        val started = shadowOf(scheme.setup().get())
        // Routing may finish after setup returns, so the test polls the shadow until a started
        // activity is queued.
        waitFor(stepMillis = 20) { started.peekNextStartedActivity() != null }
        // nextStartedActivity takes the queued intent off the queue, while peek only looked at it.
        val intent = started.nextStartedActivity
        assertEquals(CommunityPushSettingActivity::class.java.name, intent.component?.className)
        // The scheme screen is destroyed before the target opens, so tearDown has only one
        // controller to handle.
        scheme.pause().stop().destroy()
        controller = Robolectric.buildActivity(CommunityPushSettingActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // With the activity as owner, this looks up the activity-scoped MutationViewModel under
        // its default key.
        return activity to ViewModelProvider(activity)[MutationViewModel::class.java]
    }

    @Test
    fun theLinkShowsTheServersChoicesAndASwitchIsSavedThenLeavingHandsBackTheRecommendChoice() {
        val (activity, viewModel) = openLink("dallalia://notiSettingComm")
        // Waits for loading to end with the recommend switch on, which is the starting value the
        // server serves.
        waitFor(stepMillis = 20) { viewModel.observeState().value.let { it.isSubscribeRecommendPush && !it.showProgressbar } }
        assertTrue(viewModel.observeState().value.isSubscribeActivitiesPush)

        // The recommend switch off: the server keeps the activity alarms on.
        viewModel.dispatch(SettingsEvent.OnSwitchSubPush(false, true))
        var saved: CommunityMemberRecord? = null
        // Captures the record at the moment recommendation turns false, so the next assertion
        // checks that same record.
        waitFor(stepMillis = 20) { member().takeIf { !it.recommendation }?.also { saved = it } != null }
        // The other switches must still be on after only the recommend choice was turned off.
        assertTrue(saved.toString(), saved?.activity == true && saved?.likeOnFeed == true)
        // The back handler hands back the state of the last composition: let the screen recompose first.
        waitFor(stepMillis = 20) { viewModel.observeState().value.let { !it.isSubscribeRecommendPush && !it.showProgressbar } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Back goes through the dispatcher, so the screen's back handler sets the result before
        // finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(stepMillis = 20) { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The default is true, so a missing extra fails this check, since the expected value is
        // false.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("community_recommend_push_result", true))
    }

    @Test
    fun aLinkCarryingTheAgreementWritesItToBothSettingsInsteadOfReadingThem() {
        val (_, viewModel) = openLink("dallalia://notiSettingComm?isAgree=false")
        // With isAgree=false, the server record turns off without any switch being touched; polled
        // because the write happens after the screen starts.
        waitFor(stepMillis = 20) { !member().recommendation && !member().activity }
        // replyOnFeed must end false as well, not only the two settings the wait looked at.
        assertFalse(member().recommendation || member().activity || member().replyOnFeed)
        waitFor(stepMillis = 20) { !viewModel.observeState().value.showProgressbar }
        // Once loading ends, the screen state reflects what was written, with no subscription left
        // on.
        assertFalse(viewModel.observeState().value.hasAnySubscription)
    }
}
