/*
 * Makes sure a device UUID is kept in preferences. ensureUuid reads the stored string and, only
 * when it is empty, creates a UUID and stores its string form under the same key. The new UUID is
 * name-based on ANDROID_ID, so the same ID yields the same UUID; otherwise it is random.
 */
package device

import android.content.Context
import android.provider.Settings
import preference.PreferenceStore
import java.util.UUID

class DeviceUuidProvider(
        private val context: Context,
        private val preferences: PreferenceStore
) : DeviceIdInitializer {
    override fun ensureUuid() {
        val stored = readStoredUuid()
        // A non-empty stored value is never replaced.
        if (stored.isEmpty()) {
            val uuid = createUuid()
            storeUuid(uuid)
        }
    }

    // Random UUID when ANDROID_ID is empty or the excluded fixed value, else one derived from it
    fun createUuid(): UUID {
        val androidId = readAndroidId()
        return if (androidId.isEmpty() || androidId == "9774d56d682e549c") {
            UUID.randomUUID()
        } else {
            // nameUUIDFromBytes gives a version 3 UUID, so the result is the same for the same ID.
            UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8))
        }
    }

    fun readAndroidId(): String {
        val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
        )
        // getString can return null. orEmpty turns that into empty, which createUuid treats as a
        // reason to use a random UUID.
        return androidId.orEmpty()
    }

    fun readStoredUuid(): String {
        val ffPrefsDeviceId = preferences.getString(
                key = "PREF_ANDROID_DEVICE_UUID"
        )
        return ffPrefsDeviceId
    }

    fun storeUuid(uuid: UUID) {
        preferences.putString(
                key = "PREF_ANDROID_DEVICE_UUID",
                value = uuid.toString()
        )
    }
}
