package app.prefs

import app.remote.AuthPreferences
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import preference.PreferenceStore

/**
 * The ad-push consent kept on the device (AllowedADPushLocalPreferenceUseCase): whether the user
 * allowed ad pushes and when that choice was made. The two are always written together.
 */
class AllowedADPushStore(private val sharedPreference: PreferenceStore) : AuthPreferences {

    /** Whether the user allowed ad pushes; false when nothing is stored. */
    override fun isLoggedIn(): Boolean = sharedPreference.getBoolean(KEY_ALLOWED)

    /** The day of the last choice as yyyy-MM-dd; today when nothing is stored. */
    override fun getToken(): String {
        val changedAt = sharedPreference.readString(KEY_CHANGED_AT).toLongOrNull()
        val date = if (changedAt != null) DateTime(changedAt) else DateTime.now()
        return date.toString(DateTimeFormat.forPattern("yyyy-MM-dd"))
    }

    /** Whether a choice has been stored at all. */
    override fun isAutoLoginEnabled(): Boolean = sharedPreference.readString(KEY_CHANGED_AT).isNotEmpty()

    override fun saveSession(autoLogin: Boolean, expiry: Long) {
        sharedPreference.putBoolean(KEY_ALLOWED, autoLogin)
        sharedPreference.putString(KEY_CHANGED_AT, expiry.toString())
    }

    private companion object {
        const val KEY_ALLOWED = "PREF_ALLOWED_AD_PUSH"
        const val KEY_CHANGED_AT = "PREF_ALLOWED_AD_PUSH_CHANGED_AT"
    }
}
