/*
 * Shows the unsubscribe information screen. The activity passes four injected collaborators into
 * MembershipUnsubscribeRoute: a web navigator, membership navigation, a deep-link navigator and a
 * remote config holder. The display payload reaches the screen only through the intent built by
 * newIntent.
 */
package com.valdevio.dallalia.feature.membership.unsubscribe.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import navigation2.DeepLinkNavigator
import javax.inject.Inject
import app.launcher.MembershipUnsubscribeRoute
import membership.MembershipNavigation
import membership.MembershipUnsubscribePayLoad as MembershipUnsubscribeDisplayPayload
import app.prefs.RemoteConfigHolder
import design.theme.DdsTheme
import unsubscribe.MembershipUnsubscribeInfoActivityBase
import app.web.navigation.InternalWebNavigator

class MembershipUnsubscribeInfoActivity : MembershipUnsubscribeInfoActivityBase() {
    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator
    @Inject
    lateinit var membershipNavigation: MembershipNavigation
    @Inject
    lateinit var deepLinkNavigation: DeepLinkNavigator
    @Inject
    lateinit var remoteConfigUseCase: RemoteConfigHolder


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                // The route gets every navigation and config dependency as an argument rather than
                // looking them up itself. All four lateinit fields must be assigned before this
                // point, because passing an unset one throws.
                MembershipUnsubscribeRoute(
                    coreWebNavigation = coreWebNavigation,
                    membershipNavigation = membershipNavigation,
                    remoteConfigUseCase = remoteConfigUseCase,
                    deepLinkNavigation = deepLinkNavigation,
                )
            }
        }
    }

    companion object InfoIntentFactory {
        fun newIntent(context: Context, payLoad: MembershipUnsubscribeDisplayPayload): Intent {
            return Intent(context, MembershipUnsubscribeInfoActivity::class.java).apply {
                // The payload is stored under the key "MEMBERSHIP_UNSUBSCRIBE_PAYLOAD". Any code
                // reading it back must use exactly this string, because no shared constant ties
                // the two together.
                putExtra("MEMBERSHIP_UNSUBSCRIBE_PAYLOAD", payLoad)
            }
        }
    }
}
