package tampering

import android.os.Build
import java.io.File

/**
 * Checks whether the phone's OS has been tampered with (rooted or built with test keys).
 */
interface OsTamperingRepository {
    /**
     * first is true when tampering was found; second carries what was found in its message, which
     * is empty when nothing was.
     */
    fun checkOsTampering(): Pair<Boolean, Throwable>
}

class OsTamperingRepositoryImpl : OsTamperingRepository {

    override fun checkOsTampering(): Pair<Boolean, Throwable> {
        val findings = ArrayList<String>()
        if (Build.TAGS?.contains("test-keys") == true) {
            findings.add("build tags: ${Build.TAGS}")
        }
        SU_PATHS.filter { File(it).exists() }.forEach { findings.add("su binary: $it") }
        return Pair(findings.isNotEmpty(), Exception(findings.joinToString(", ")))
    }

    private companion object {
        val SU_PATHS = listOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su",
        )
    }
}
