/*
 * Displays the closing screen of the unsubscribe flow inside the app theme. Callers start it with
 * newIntent, which records whether the membership came through a partner and that partner's name.
 */
package com.valdevio.dallalia.feature.membership.unsubscribe.finished

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import membership2.MembershipUnsubscribeFinishedActivityBase
import design.theme.DdsTheme
import membership2.MembershipUnsubscribeFinishedRoute

class MembershipUnsubscribeFinishedActivity : MembershipUnsubscribeFinishedActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { DdsTheme.theme { MembershipUnsubscribeFinishedRoute() } }
    }

    companion object FinishedIntentFactory {
        fun newIntent(
            context: Context,
            isPartnerMembership: Boolean,
            partnerName: String
        ): Intent =
            Intent(context, MembershipUnsubscribeFinishedActivity::class.java).apply {
                // Both extras are written on every call, so a partner name travels even when
                // isPartnerMembership is false. The keys are plain strings that must match the
                // reading side.
                putExtra("IS_PARTNER_MEMBERSHIP", isPartnerMembership)
                putExtra("PARTNER_NAME", partnerName)
            }
    }
}
