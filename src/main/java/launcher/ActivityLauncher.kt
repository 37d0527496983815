package launcher

import android.content.Context
import android.content.Intent
import app.click.findActivity
import base.BaseActivity
import com.braze.Braze
import com.braze.enums.NotificationSubscriptionType
import com.valdevio.dallalia.presentation.model.UserManager

/**
 * Starts the intent from the Activity behind this context, so that its result comes back to that
 * Activity under requestCode. Throws when no Activity holds the context.
 */
fun Context.launchForResult(requestCode: Int, intent: Intent) {
    findActivity().startActivityForResult(intent, requestCode)
}

/**
 * The login and certification gates: each runs its action through the [BaseActivity] behind the
 * context, which first asks for what is missing (the login dialog, the name check, the
 * certification) and runs the action once it is there. The gates but the login one throw when the
 * context holds no BaseActivity.
 */
object ActivityLauncher {
    fun launchWithLogin(context: Context, action: () -> Unit) {
        val activity = context.findActivity()
        if (activity is BaseActivity) activity.requestLogIn(action)
        // A screen outside the BaseActivity family (the record detail, a ComponentActivity) has no
        // login dialog to show: the action runs when the user is logged in.
        else if (UserManager.isUserInfoSaved()) action()
    }

    /** As [launchWithLogin]; with checkName the logged-in user must also have passed the name check. */
    fun launchWithLoginCheck(context: Context, action: () -> Unit, checkName: Boolean) {
        context.baseActivity().requestLogIn(action, checkName)
    }

    fun launchWithCertification(context: Context, action: () -> Unit) {
        context.baseActivity().runAfterCertification(action)
    }

    /** The user allowed notifications (the permission guide): the push SDK's user is opted in to push. */
    fun onPushEnabled(context: Context) {
        Braze.getInstance(context).currentUser?.setPushNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN)
    }

    private fun Context.baseActivity(): BaseActivity = findActivity() as BaseActivity
}

/** The login gate with the name check (as [ActivityLauncher.launchWithLoginCheck]) on this context. */
fun Context.navigateAfterCheck(action: () -> Unit) {
    ActivityLauncher.launchWithLoginCheck(this, action, true)
}
