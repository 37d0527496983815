/*
 * Hosts the membership sign-up flow. The activity wraps MembershipSignUpRoute in the app theme and
 * hands it two injected helpers, one for in-app web pages and one for membership navigation.
 * Callers build its launch intent through newIntent, which carries an optional coupon.
 */
package com.valdevio.dallalia.feature.membership.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import javax.inject.Inject
import membership.AvailableCouponPayLoad as AvailableCouponPayload
import membership.MembershipNavigationCompat
import payment.MembershipSignUpActivityBase
import app.membership.signup.MembershipSignUpRoute
import design.theme.DdsTheme
import app.web.navigation.InternalWebNavigator

class MembershipSignUpActivity : MembershipSignUpActivityBase() {
    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator
    @Inject
    lateinit var membershipNavigationCompat: MembershipNavigationCompat
    override fun onCreate(savedInstanceState: Bundle?) {
        // Unlike the disable activity, this class does no injection itself, so the two lateinit
        // fields must already be set by the time setContent reads them.
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                MembershipSignUpRoute(
                    coreWebNavigation = coreWebNavigation,
                    membershipNavigationCompat = membershipNavigationCompat
                )
            }
        }
    }

    companion object SignUpIntentFactory {
        /**
         * A null coupon is passed through unchanged. The extra key is a bare string that must
         * match whatever reads the coupon back.
         */
        fun newIntent(context: Context, availableCoupon: AvailableCouponPayload?): Intent = Intent(context, MembershipSignUpActivity::class.java).apply {
            putExtra("availableCoupon", availableCoupon)
        }
    }
}
