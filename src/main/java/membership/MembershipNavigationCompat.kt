package membership

import android.app.Activity
import android.content.Context
import app.navigation2.MembershipNavigator

/**
 * Opens the membership screen from the membership screens that sit outside it (the
 * unsubscribe-disabled screen's button).
 */
fun interface MembershipNavigationCompat {
    fun openMembership(context: Context)

    /** The sign-up screen's end: the subscribe-finished screen over the given activity. */
    fun showSubscribeFinished(activity: Activity, name: String, type: String, method: String) {
        activity.startActivity(MembershipNavigator(activity).createSubscribeFinishedIntent(name, type, method))
    }
}
