/*
 * Shows the screen for editing an existing community feed. It is built the same way as the
 * creation screen, but with two injected services and a feed id carried in the launch intent. The
 * route receives the IntentProvider under the parameter name appNavigator.
 */
package com.valdevio.dallalia.feature.community.write

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.chat.ChatService
import app.community.write.CommunityFeedUpdateBaseActivity
import app.community.write.CommunityFeedUpdateRoute
import app.resources3.IntentProvider
import dagger.hilt.android.AndroidEntryPoint
import design.theme.DdsTheme
import javax.inject.Inject

@AndroidEntryPoint
class CommunityFeedUpdateActivity : CommunityFeedUpdateBaseActivity() {
    companion object {
        /**
         * The feed id is stored as a String extra keyed COMMUNITY_FEED_ID, and any reader must use
         * this exact key.
         */
        fun createIntent(
            context: Context,
            feedId: String,
        ): Intent = Intent(context, CommunityFeedUpdateActivity::class.java).putExtra(
            "COMMUNITY_FEED_ID", feedId
        )
    }

    @Inject
    lateinit var channelIoManager: ChatService

    @Inject
    lateinit var communityCompatInterface: IntentProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                CommunityFeedUpdateRoute(
                    chatService = channelIoManager,
                    appNavigator = communityCompatInterface,
                )
            }
        }
    }
}
