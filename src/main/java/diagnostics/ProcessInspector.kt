/*
 * Describes the app's processes as Crashlytics ProcessDetails records, and every path builds them
 * through buildProcessInfo. listSameUidProcesses asks ActivityManager for running processes that
 * share the app's uid. getCurrentProcessInfo picks the entry from that list whose pid matches this
 * process, or else builds one from the current process name. The object keeps no state, so its
 * methods can be called in any order.
 */
package diagnostics

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessInspector {
    internal fun getProcessInfo(
        processName: String,
        pid: Int,
        importance: Int,
    ): ProcessDetails {
        return buildProcessInfo(processName, pid, importance)
    }

    /**
     * Unless the caller sets them, pid and importance are 0 and the default flag is false.
     */
    internal fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false,
    ): ProcessDetails {
        return ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()
    }

    internal fun listSameUidProcesses(context: Context): List<ProcessDetails> {
        val appInfo = context.applicationInfo
        // A missing service or a failed cast gives null, which yields an empty list instead of an
        // exception.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = manager
            ?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { it.uid == appInfo.uid }
            .map { process ->
                buildProcessInfo(
                    processName = process.processName,
                    pid = process.pid,
                    importance = process.importance,
                    isDefaultProcess = process.processName == appInfo.processName,
                )
            }

        return processes
    }

    internal fun getCurrentProcessInfo(context: Context): ProcessDetails {
        val pid = Process.myPid()

        // Falls back to the current process name when this pid is not among the running processes.
        return listSameUidProcesses(context).firstOrNull { it.pid == pid }
            ?: buildProcessInfo(
                processName = getCurrentProcessName(),
                pid = pid,
            )
    }

    internal fun getCurrentProcessName(): String {
        // Android 13 and later read the name directly; older versions use
        // Application.getProcessName, with null mapped to an empty string.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else {
            Application.getProcessName().orEmpty()
        }
    }
}
