package app.launch

import android.content.Context

/**
 * The navigators' gates: each runs the action through launcher.ActivityLauncher, which asks first
 * for what is missing. launchAfterCheck also wants the name check passed; launchAction only the
 * login.
 */
object ActivityLauncher {
    fun launchAfterCheck(context: Context, action: () -> Unit) {
        launcher.ActivityLauncher.launchWithLoginCheck(context, action, true)
    }

    fun launchAction(context: Context, action: () -> Unit) {
        launcher.ActivityLauncher.launchWithLogin(context, action)
    }
}
