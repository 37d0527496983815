/*
 * Shows the community push notification setting screen with a snackbar controller that Hilt
 * injects. Callers build the start intent with createIntent, which writes the caller's agree value
 * as an extra. The activity hands only the snackbar controller to the composable, so this class
 * never reads that extra itself.
 */
package com.valdevio.dallalia.feature.misc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import communitybase.CommunityPushSettingBaseActivity
import communitypush.communityPushSettingScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.core.SnackBarController
import design.theme.DdsTheme

@AndroidEntryPoint
class CommunityPushSettingActivity : CommunityPushSettingBaseActivity() {
    @Inject
    lateinit var snackBarHandler: SnackBarController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                communityPushSettingScreen(
                    snackBarHandler = snackBarHandler
                )
            }
        }
    }

    companion object {
        /**
         * agree may be null, and a null value is still written under the key. A reader of the
         * extra therefore has to tell a null value apart from a missing one.
         */
        fun createIntent(
            context: Context,
            agree: Boolean?
        ): Intent {
            return Intent(context, CommunityPushSettingActivity::class.java).apply {
                putExtra("COMMUNITY_PUSH_SETTING_AGREE", agree)
            }
        }
    }
}
