package navigator

import android.app.Activity
import android.content.Context
import app.navigation2.Navigator

/** The app's settings page, opened for a result, and the main screen (app.navigation2.Navigator's). */
object AppNavigator {
    fun navigateAppSettings(activity: Activity) {
        Navigator.openAppSettings(activity)
    }

    fun getAppSettingsCode(): Int = Navigator.REQUEST_CODE_APP_SETTINGS

    /** The result code of a return from granting the camera: it is granted on the app's settings page. */
    fun cameraRequestCode(): Int = Navigator.REQUEST_CODE_APP_SETTINGS

    fun goHome(context: Context) {
        Navigator.openMain(context)
    }
}
