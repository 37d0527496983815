/*
 * Checks camera and microphone together, and while the system asks it keeps the callback in one
 * object-wide slot, so requestWithCheck must come before onRequestPermissionsResult for that
 * callback to reach checkPermission.
 */
package preview

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.ui.view.untact.UntactPreviewFragment
import permission.PermissionCallback

/**
 * The incoming-call screen's camera and microphone permissions: granted ones run the callback at
 * once; otherwise the rationale is shown, the system asks, and the answer comes back through
 * onRequestPermissionsResult.
 */
object PermissionHelper {
    private const val REQUEST_CODE = 4160
    private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    private var pending: PermissionCallback? = null

    fun requestWithCheck(fragment: UntactPreviewFragment, callback: PermissionCallback?) {
        val context = fragment.requireContext()
        if (PERMISSIONS.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            fragment.checkPermission(callback)
            return
        }
        // A second call before the answer arrives replaces this callback.
        pending = callback
        fragment.showRationale {
            @Suppress("DEPRECATION")
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE)
        }
    }

    fun onRequestPermissionsResult(fragment: UntactPreviewFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val callback = pending
        // Cleared first, so a later stray result runs no old callback.
        pending = null
        // Empty results count as denied, since all() alone is true for an empty array.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            fragment.checkPermission(callback)
        } else {
            fragment.showCameraDenied()
        }
    }
}
