/*
 * Requests camera and microphone together for the talk screen. requestPermission runs the callback
 * at once if both are already granted. Otherwise it keeps the callback in pending and asks through
 * the fragment. handleResult gets the fragment's result, then runs that kept callback or reports
 * the denial to the fragment.
 */
package calling

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.ui.view.untact.UntactCallingFragment
import common.PermissionCallback

/**
 * The talk screen's camera and microphone permissions: granted ones run the callback at once;
 * otherwise the system asks, and the answer comes back through handleResult.
 */
object PermissionUtil {
    private const val REQUEST_CODE = 4161
    private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    /**
     * Only one callback waits at a time, so a second request made before the answer replaces the
     * first.
     */
    private var pending: PermissionCallback? = null

    fun requestPermission(fragment: UntactCallingFragment, callback: PermissionCallback) {
        val context = fragment.requireContext()
        if (PERMISSIONS.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.invoke()
            return
        }
        pending = callback
        @Suppress("DEPRECATION")
        fragment.requestPermissions(PERMISSIONS, REQUEST_CODE)
    }

    fun handleResult(fragment: UntactCallingFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val callback = pending
        pending = null
        // An empty result, as from a cancelled request, counts as denied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback?.invoke()
        } else {
            fragment.onCameraPermissionDenied()
        }
    }
}
