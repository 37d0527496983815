/*
 * Runs one runtime permission request for an activity. requestPermissions either grants at once,
 * shows an explanation dialog first, or launches the caller's launcher. The caller must pass the
 * launcher's result map to onPermissionResult, which then calls onGranted or leads to the settings
 * dialog or onDenied. The key given to requestPermissions is stored and handed back to every
 * callback, so one requester can serve several features. The companion holds preset arrays, with
 * the media and storage sets chosen by the SDK level of the running device.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.dialog2.showDescriptionDialog

/**
 * onDenied is optional. When it is null, every denial path ends silently.
 */
class PermissionRequester(
    private val activity: Activity,
    private val permissions: Array<String>,
    private val permissionName: String, // 권한 이름 (예: "카메라", "사진첩", "위치")
    private val onGranted: (String) -> Unit,
    private val onDenied: ((String) -> Unit)? = null
) {
    /**
     * These arrays are computed once, when the companion is first loaded, from the device's SDK
     * level.
     */
    companion object {
        /**
         * 위치 권한들
         */
        val LOCATION_PERMISSIONS = arrayOf(
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )
        
        /**
         * 카메라 권한들
         */
        val CAMERA_PERMISSIONS = arrayOf(android.Manifest.permission.CAMERA)

        /**
         * 미디어 접근 권한들 (카메라 + 저장소)
         * Android 9 이하: CAMERA + READ_EXTERNAL_STORAGE + WRITE_EXTERNAL_STORAGE
         * Android 10-12: CAMERA + READ_EXTERNAL_STORAGE
         * Android 13 이상: CAMERA + READ_MEDIA_IMAGES
         */
        val MEDIA_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ (API 33+): 저장소 권한 대신 미디어 권한 사용
            arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10-12 (API 29-32): 저장소 읽기 권한만 사용
            arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            // Android 9 이하 (API 28-): 모든 권한 필요
            arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        
        /**
         * 저장소 권한들
         */
        val STORAGE_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29-32, for example API 30, storage needs only read access. This matches
            // MEDIA_PERMISSIONS without CAMERA.
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Holds the key from the latest requestPermissions call. A second request made before the
     * first result arrives overwrites it, so both outcomes report the later key.
     */
    private var pendingKey: String = ""

    /**
     * 권한 요청 결과 처리
     */
    fun onPermissionResult(result: Map<String, Boolean>) {
        // A result with no entries (an interrupted request) is not treated as granted.
        val granted = result.isNotEmpty() && result.values.all { it == true }
        // For example, the result {CAMERA=true, READ_MEDIA_IMAGES=false} gives granted = false and
        // goes to the denial branch.
        if (granted) {
            onGranted(pendingKey)
        } else {
            // 요청한 권한 중 rationale을 보여줄 권한이 하나도 없으면 "다시 묻지 않기" 상태로 판단
            val neverAskAgain =
                result.isNotEmpty() && result.keys.none { activity.shouldShowRequestPermissionRationale(it) }

            // After a denial, shouldShowRequestPermissionRationale returns false for permissions
            // the user blocked permanently. If it is false for every key, the system prompt will
            // not appear again, and only the settings screen can grant them.
            if (neverAskAgain) {
                showSettingsDialog()
            } else {
                notifyDenied()
            }
        }
    }

    /**
     * 모든 권한 상태 확인
     */
    fun areAllGranted(permissions: Array<String>): Boolean {
        // Checks the array passed in, not the constructor's array. An empty array yields true.
        return permissions.all { isGranted(it) }
    }

    /**
     * 권한 요청 시작
     */
    fun requestPermissions(
        launcher: ActivityResultLauncher<Array<String>>,
        key: String = ""
    ) {
        pendingKey = key
        // If everything is already held, onGranted runs synchronously, with no dialog and no
        // launcher call.
        if (areAllGranted(permissions)) {
            onGranted(pendingKey)
        } else {
            // Rationale is false before the first request ever made, so a first-time request goes
            // straight to the launcher.
            val shouldShowRationale =
                permissions.any { activity.shouldShowRequestPermissionRationale(it) }
            if (shouldShowRationale) {
                showRationale(launcher)
            } else {
                launcher.launch(permissions)
            }
        }
    }

    /**
     * 설정 화면 유도 팝업 표시
     */
    fun showSettingsDialog() {
        // Both buttons end in onDenied. Any grant the user makes in settings is not reported back
        // by this class.
        showDescriptionDialog(
            description = "접근 권한이 없어 해당 기능을 사용할 수 없습니다.\n권한을 허용하시려면 설정을 눌러주세요.\n\n필요 권한 : $permissionName",
            submitButtonText = "설정",
            cancelButtonText = "취소",
            cancelable = false,
            onClickSubmitButton = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package URI opens this app's own details page in the system settings.
                    data = Uri.parse("package:${activity.packageName}")
                }
                activity.startActivity(intent)
                onDenied?.invoke(pendingKey)
            },
            onClickCancelButton = { onDenied?.invoke(pendingKey) },
            context = activity
        )
    }

    /**
     * 권한 필요 안내 팝업 표시
     */
    private fun showRationale(launcher: ActivityResultLauncher<Array<String>>) {
        // Confirming relaunches the request, and its outcome arrives later through
        // onPermissionResult.
        showDescriptionDialog(
            description = "해당 기능의 사용을 위해 $permissionName 권한이 필요합니다",
            submitButtonText = "확인",
            cancelButtonText = "취소",
            cancelable = false,
            onClickSubmitButton = { launcher.launch(permissions) },
            onClickCancelButton = { onDenied?.invoke(pendingKey) },
            context = activity
        )
    }

    private fun notifyDenied() {
        onDenied?.invoke(pendingKey)
    }

    /**
     * 개별 권한 상태 확인
     */
    fun isGranted(permission: String): Boolean {
        // Any value other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_GRANTED
    }
}
