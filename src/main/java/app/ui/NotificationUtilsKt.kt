/*
 * Context helpers that read which package installed the app, using the install-source API on
 * Android R and later and the older call below that, and that create the app's high-importance
 * notification channel.
 */
package app.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

fun Context.getInstallerPackageName(): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        packageManager.getInstallSourceInfo(packageName).installingPackageName
    } else {
        @Suppress("DEPRECATION")
        packageManager.getInstallerPackageName(packageName)
    }
}

fun Context.createDefaultNotificationChannel() {
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Creation is skipped when a channel with this id already exists, so repeated calls create it
    // once.
    if (notificationManager.getNotificationChannel("\ub611\ub2e5 \uc54c\ub9bc") == null) {
        val channel = NotificationChannel(
            "\ub611\ub2e5 \uc54c\ub9bc",
            "앱 알림",
            NotificationManager.IMPORTANCE_HIGH,
        )
        notificationManager.createNotificationChannel(channel)
    }
}
