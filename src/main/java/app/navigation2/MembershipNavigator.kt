/*
 * Opens the membership screens. The checker activity is started directly, and every other screen
 * is a NavigationActivity hosting a named fragment with its argument bundle. Sign-up and
 * subscribe-finished Intents are only built and returned for the caller to start. The guide and
 * the checker start at once. The payment web view and the three unsubscribe screens go through
 * launchForResult with fixed request codes. No state is held beyond the context, so calls can come
 * in any order.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.compat.BundleFactory
import membership.refund.MembershipUnsubscribeState
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.shared.model.membership.EntryFlow
import com.valdevio.dallalia.shared.model.membership.coupon.AvailableCouponEntity
import com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity
import com.valdevio.dallalia.ui.view.membership.MembershipPaymentMethodWebViewFragment
import com.valdevio.dallalia.ui.view.membership.MembershipSignupFragment
import com.valdevio.dallalia.ui.view.membership.MembershipSubscribeFinishedFragment
import com.valdevio.dallalia.ui.view.membership.MembershipUnsubscribedFragment
import com.valdevio.dallalia.ui.view.membership.unsubscribe.MembershipUnsubscribeFragment
import com.valdevio.dallalia.ui.view.membership.unsubscribe.MembershipUnsubscribeReasonsFragment
import com.valdevio.dallalia.ui.view.membership.web.MembershipGuideWebFragment
import launcher.launchForResult

class MembershipNavigator(
    private val context: Context
) {
    fun openMembershipChecker(bundle: Bundle?) {
        val intent = Intent(context, MembershipCheckerActivity::class.java)
        // A null bundle leaves the Intent without extras. Otherwise all of the bundle's entries
        // are copied in, and the Intent returned by putExtras is discarded.
        bundle?.let(intent::putExtras)
        context.startActivity(intent)
    }

    fun openMembershipGuideWeb(
        signUp: Boolean = true,
        entryFlow: EntryFlow = EntryFlow.NormalFlow(true)
    ){
        val intent = Intent(context, NavigationActivity::class.java)
        val arguments = BundleFactory.bundleOf(
            "IS_SIGN_UP" to signUp,
            "ENTRY_FLOW" to entryFlow,
        )

        intent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                MembershipGuideWebFragment::class.java
            )
            putExtra(
                "FRAGMENT_BUNDLE",
                arguments
            )
        }

        context.startActivity(intent)
    }

    fun openPaymentMethodWebView(url: String){
        val intent = Intent(context, NavigationActivity::class.java)
        val arguments = BundleFactory.bundleOf("url" to url)

        intent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                MembershipPaymentMethodWebViewFragment::class.java
            )
            putExtra(
                "FRAGMENT_BUNDLE",
                arguments
            )
        }

        // Each result launch in this class uses its own literal code: 40000 for the payment
        // method, 40001 for reasons, 40002 for unsubscribed and 40003 for unsubscribe. The four
        // codes never collide within this class.
        context.launchForResult(
            40000,
            intent
        )
    }

    /**
     * Returns the Intent without starting it. A null response is stored as a null
     * "availableCoupon" entry.
     */
    fun createSignupIntent(
        response: AvailableCouponEntity.Response?
    ): Intent {
        val intent = Intent(context, NavigationActivity::class.java)
        val arguments = BundleFactory.bundleOf("availableCoupon" to response)

        intent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                MembershipSignupFragment::class.java
            )
            putExtra(
                "FRAGMENT_BUNDLE",
                arguments
            )
        }

        return intent
    }

    /**
     * Built but not started; the caller starts it. The name parameter is stored under "userName",
     * while type and method keep their own names as keys.
     */
    fun createSubscribeFinishedIntent(
        name: String,
        type: String,
        method: String
    ): Intent {
        val intent = Intent(context, NavigationActivity::class.java)
        val arguments = BundleFactory.bundleOf(
            "userName" to name,
            "type" to type,
            "method" to method
        )

        intent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                MembershipSubscribeFinishedFragment::class.java
            )
            putExtra(
                "FRAGMENT_BUNDLE",
                arguments
            )
        }

        return intent
    }

    fun openUnsubscribe(payload: MembershipUnsubscribeState) {
        val intent = Intent(
            context,
            NavigationActivity::class.java
        )

        val arguments = Bundle().apply {
            // putSerializable requires MembershipUnsubscribeState to be Serializable. The whole
            // state object goes in under "payload".
            putSerializable("payload", payload)
        }

        intent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                MembershipUnsubscribeFragment::class.java
            )
            putExtra(
                "FRAGMENT_BUNDLE",
                arguments
            )
        }

        context.launchForResult(
            40003,
            intent
        )
    }

    fun openUnsubscribeReasons() {
        val intent = Intent(
            context,
            NavigationActivity::class.java
        )

        intent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                MembershipUnsubscribeReasonsFragment::class.java
            )
            // The Bundle? cast selects the Bundle overload of putExtra. The reasons screen gets no
            // arguments.
            putExtra("FRAGMENT_BUNDLE", null as Bundle?)
        }

        context.launchForResult(
            40001,
            intent
        )
    }

    fun openUnsubscribed(
        isNonCouponHolder: Boolean,
        name: String
    ) {
        val intent = Intent(
            context,
            NavigationActivity::class.java
        )

        val arguments = Bundle().apply {
            // isNonCouponHolder is stored under "isPartnerMembership", so the receiving fragment
            // reads it by that name.
            putBoolean("isPartnerMembership", isNonCouponHolder)
            putString("name", name)
        }

        intent.apply {
            putExtra(
                "FRAGMENT_CLASS",
                MembershipUnsubscribedFragment::class.java
            )
            putExtra(
                "FRAGMENT_BUNDLE",
                arguments
            )
        }

        context.launchForResult(
            40002,
            intent
        )
    }
}
