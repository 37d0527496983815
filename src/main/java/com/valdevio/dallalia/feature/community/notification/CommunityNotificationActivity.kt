/*
 * Shows the community notification list and turns the view model's one-off effects into actions.
 * onCreate sets the Compose screen, sets up effect collection, then dispatches Start, and every
 * onResume dispatches OnResume, so a first launch sends Start followed by OnResume. Effects close
 * the screen, open a feed post in the community web view, show a snackbar, show or dismiss a
 * progress dialog, or post a read-notification event on the shared hub.
 */
package com.valdevio.dallalia.feature.community.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import community.navigation.CommunityNavigation
import app.core.EventHub
import app.core.SnackBarController
import dagger.hilt.android.AndroidEntryPoint
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import community3.CommunityNotificationActivityBase
import app.url.UrlBuilder
import app.url.UrlSegment

@AndroidEntryPoint
class CommunityNotificationActivity : CommunityNotificationActivityBase() {

    @Inject
    lateinit var snackBarHandler: SnackBarController

    @Inject
    lateinit var communityNavigation: CommunityNavigation

    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes and the same
     * instance is handed to the screen.
     */
    private val viewModel: CommunityNotificationViewModel2 by viewModels()
    /**
     * flowWithLifecycle collects only while the activity is at least STARTED, cancelling below
     * that state and restarting on return, and launchIn ties the job to lifecycleScope so it ends
     * with the activity.
     */
    private fun observeEffects() {
        viewModel.effectFlow
            .onEach { event ->
                when (event) {
                    NotificationEvent2.NavigationEvent.NavigateBack -> finish()
                    is NotificationEvent2.NavigationEvent.NaviToFeedDetail -> {
                        val commentId = event.commentId
                        // The comment id is only added as a query segment when present
                        val url = UrlBuilder.build(
                            event.url,
                            *listOfNotNull(
                                UrlSegment.Path("feed"),
                                UrlSegment.Path(event.feedId),
                                commentId?.let { UrlSegment.Query("commentId", it) }
                            ).toTypedArray()
                        )

                        // The intent is tagged FeedDetail, and its title is a fixed string that
                        // does not come from the event.
                        val intent = communityNavigation.webIntent(
                            context = this,
                            url = url,
                            title = "게시글 상세",
                            type = CommunityWebType.FeedDetail,
                        )
                        startActivity(intent)
                    }

                    is NotificationEvent2.NavigationEvent.ShowSnackBar -> {
                        snackBarHandler.showSnackBar(message = event.message)
                    }

                    // NavigateHome and NavigateToMain only control the progress dialog over this
                    // screen: the first dismisses it and the second shows it, and neither starts
                    // another screen.
                    NotificationEvent2.NavigationEvent.NavigateHome -> {
                        supportFragmentManager.dismissProgressDialog()
                    }

                    NotificationEvent2.NavigationEvent.NavigateToMain -> {
                        supportFragmentManager.showProgressDialog()
                    }

                    // This broadcasts ReadCommunityNotification on the shared EventHub instead of
                    // acting on this screen.
                    NotificationEvent2.NavigationEvent.SendEventBus -> {
                        EventHub.post(EventHub.Event.ReadCommunityNotification)
                    }
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CommunityNotificationScreen(
                viewModel = viewModel,
                snackBarHandler = snackBarHandler,
            )
        }

        // Collection is set up before Start is dispatched, but it only begins once the activity
        // reaches STARTED.
        observeEffects()
        viewModel.dispatch(NotificationEvent.Start)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, including right after the first onCreate.
        viewModel.dispatch(NotificationEvent.OnResume)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CommunityNotificationActivity::class.java)
        }
    }
}
