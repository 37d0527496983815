/*
 * Shows the community feed creation screen: Hilt fills the three injected fields, and onCreate
 * passes them into the Compose route inside the app theme, where the route does the rest. The
 * companion's intent carries no extras, so this screen starts without an existing feed to edit.
 */
package com.valdevio.dallalia.feature.community.write

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.chat.ChatService
import app.community.write.CommunityFeedCreateBaseActivity
import app.community.write.CommunityFeedCreateRoute
import app.resources3.IntentProvider
import community.navigation.CommunityNavigation
import dagger.hilt.android.AndroidEntryPoint
import design.theme.DdsTheme
import javax.inject.Inject

@AndroidEntryPoint
class CommunityFeedCreateActivity : CommunityFeedCreateBaseActivity() {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, CommunityFeedCreateActivity::class.java)
    }

    @Inject
    lateinit var channelIoManager: ChatService

    @Inject
    lateinit var communityNavigation: CommunityNavigation

    @Inject
    lateinit var communityCompatInterface: IntentProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects the lateinit fields during super.onCreate, so they are read only after this
        // call; touching them earlier throws UninitializedPropertyAccessException.
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                CommunityFeedCreateRoute(
                    channelIoManager = channelIoManager,
                    communityNavigation = communityNavigation,
                    communityCompatInterface = communityCompatInterface,
                )
            }
        }
    }
}
