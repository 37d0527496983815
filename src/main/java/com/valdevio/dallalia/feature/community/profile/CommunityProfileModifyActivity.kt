/*
 * Opens the community profile edit screen: the activity only renders CommunityProfileModifyRoute
 * as its Compose content, and createIntent builds the explicit intent that other screens use to
 * start it.
 */
package com.valdevio.dallalia.feature.community.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.community.profile.CommunityProfileModifyRoute
import communityprofile.BaseCommunityProfileActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CommunityProfileModifyActivity: BaseCommunityProfileActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CommunityProfileModifyRoute()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, CommunityProfileModifyActivity::class.java)
    }
}
