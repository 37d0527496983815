package app.splash

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import preference.PreferenceStore

class FirstLaunchNotificationChecker(
    private val appContext: Context,
    private val preferenceStore: PreferenceStore
) {

    // True when the "firstAppOpen" flag is not set, or on Android 13+ while notifications are disabled.
    fun shouldRequestNotificationPermission(): Boolean {
        // API 33 introduced the runtime notification permission; below it, disabled notifications
        // alone never trigger a request once "firstAppOpen" is set.
        val isBuildTiramisu = Build.VERSION.SDK_INT >= 33
        val isSystemPermissionsGranted =
            NotificationManagerCompat.from(appContext)
                .areNotificationsEnabled()

        return !preferenceStore.getBoolean("firstAppOpen") ||
            (isBuildTiramisu && !isSystemPermissionsGranted)
    }
}
