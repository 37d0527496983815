package app.fragment2

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

/**
 * Hands an activity's results, with the request code they were started under, to onResult.
 */
abstract class ActivityResultHandler(val activity: ComponentActivity) {

    abstract fun onResult(activityResult: ActivityResultData)

    data class ActivityResultData(val requestCode: Int, val result: ActivityResult)
}

/** The login screen's request code (Navigator.openLogin starts it under the same value). */
const val REQUEST_CODE_LOGIN = 29323

/** The certification screen's request code. */
const val REQUEST_CODE_CERTIFICATION = 29324
