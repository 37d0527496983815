package membership

import android.content.Context

/**
 * Opens the membership screen from the membership screens that sit outside it (the
 * unsubscribe-disabled screen's button).
 */
fun interface MembershipNavigationCompat {
    fun openMembership(context: Context)
}
