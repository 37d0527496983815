/*
 * Shows the membership unsubscribe reason screen as Compose content inside the app theme. Android
 * creates the activity from the intent built in the companion, Hilt fills the navigator before
 * onCreate runs, and onCreate hands that navigator to the route composable, which owns all further
 * navigation.
 */
package com.valdevio.dallalia.feature.membership.unsubscribe.reason

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation2.DeepLinkNavigator
import design.theme.DdsTheme
import unsubscribe.MembershipUnsubscribeBaseActivity
import app.membership.cancel.MembershipUnsubscribeReasonRoute

@AndroidEntryPoint
class MembershipUnsubscribeReasonActivity : MembershipUnsubscribeBaseActivity() {
    /**
     * Hilt sets this before onCreate runs, so reading it inside setContent is safe from lateinit
     * errors.
     */
    @Inject
    lateinit var deepLinkNavigation: DeepLinkNavigator

    companion object {
        /**
         * Builds an explicit intent with no extras, because the screen takes no input from its
         * caller.
         */
        fun createIntent(
            context: Context
        ): Intent = Intent(
            context,
            MembershipUnsubscribeReasonActivity::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                MembershipUnsubscribeReasonRoute(
                    deepLinkNavigation = deepLinkNavigation
                )
            }
        }
    }
}
