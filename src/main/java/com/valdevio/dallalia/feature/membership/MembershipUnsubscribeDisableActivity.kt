/*
 * Shows a Compose disable screen in the app theme, where closing finishes the activity and the
 * navigate action hands off to the membership screen through an injected helper.
 */
package com.valdevio.dallalia.feature.membership

import android.os.Bundle
import androidx.activity.compose.setContent
import base.BaseActivity
import componentsupport.ComponentSource
import disable.DisableScreen
import javax.inject.Inject
import membership.MembershipNavigationCompat
import design.theme.DdsTheme

class MembershipUnsubscribeDisableActivity : BaseActivity() {
    @Inject
    lateinit var membershipNavigationCompat: MembershipNavigationCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        ((application as ComponentSource).component as MembershipUnsubscribeDisableInjector)
            .injectMembershipUnsubscribeDisableActivity(this)
        // Injection runs ahead of super.onCreate, so membershipNavigationCompat is assigned before
        // any content is composed; reading that lateinit field before injection would throw.
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                DisableScreen(
                    onClose = { finish() },
                    onNavigate = { membershipNavigationCompat.openMembership(this@MembershipUnsubscribeDisableActivity) },
                )
            }
        }
    }
}
