/*
 * Stores typed app settings in a private SharedPreferences file named after the app's package,
 * through the put and get helpers of PreferenceStore. Each accessor pairs one key from the
 * companion object with one value type, so a key written here is read back here with the same
 * type. The selected child is not stored whole: only its id is kept, and it is matched on each
 * read against the family members of the user currently held by UserManager.
 */
package app.prefs4

import android.content.Context
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.UserManager

class AppPreferences(context: Context) : PreferenceStore(
    context, context.packageName
) {

    /**
     * Reads the stored child id again for each family member and returns the first member whose id
     * equals it. For example, with a stored id "7" and members with ids "3" and "7", it returns
     * the second. It yields null when there is no user, no family list or no match.
     */
    val selectedChild: Child?
        get() {
            UserManager.user?.familyMembers?.let {
                it.forEach { child ->
                    if (child.id == getString(
                            PREF_SELECT_CHILD_ID, null
                        )
                    ) {
                        // This return sits inside an inline forEach lambda, so it leaves the
                        // getter itself, not just the current iteration.
                        return child
                    }
                }
            }
            return null
        }

    /** The document issuance setting: the user whose setting is done, and the option turned on. */
    val documentStore = DocumentStore()

    /**
     * This is an inner class so that it can use the outer store's getString and putString, which
     * write to the same preferences file.
     */
    inner class DocumentStore {
        var userDi: String?
            get() = getString(PREF_DOCUMENT_SETTING_USER_DI, null)
            set(value) = putString(PREF_DOCUMENT_SETTING_USER_DI, value)

        // It only ever writes true; nothing in this class clears the flag.
        fun enableDocumentOption() = putBoolean(PREF_DOCUMENT_OPTION_ON, true)
    }

    fun getDocumentPassword(): String? {
        return getString(
            PREF_DOCUMENT_PASSWORD_V2, null
        )
    }

    fun setDocumentPassword(value: String?) {
        putString(
            PREF_DOCUMENT_PASSWORD_V2, value
        )
    }

    /**
     * A null weight is stored as 0.0f, so a reader cannot tell a missing value from zero. The
     * Double is also narrowed to Float before it is saved.
     */
    fun setCurrentWeight(value: Double?) {
        putFloat(
            PREF_SELECT_CHILD_CURRENT_WEIGHT,
            value?.toFloat() ?: 0.0f
        )
    }

    fun setCurrentHeight(value: Double?) {
        putFloat(
            PREF_SELECT_CHILD_CURRENT_HEIGHT,
            value?.toFloat() ?: 0.0f
        )
    }

    /**
     * Defaults to true, so the questionnaire counts as visible until something stores false.
     */
    fun isQuestionnaireVisible(): Boolean {
        return getBoolean(
            PREF_HEALTH_CHECKUP_QUESTIONNAIRE_VISIBILITY,
            true
        )
    }

    fun setQuestionnaireVisible(value: Boolean) {
        putBoolean(
            PREF_HEALTH_CHECKUP_QUESTIONNAIRE_VISIBILITY, value
        )
    }

    fun setLoggedOut(value: Boolean) {
        putBoolean(PREF_LOGGED_OUT, value)
    }

    /** The push token FcmTokenManager saves under FCM_REG_ID; null until one is saved. */
    val fcmToken: String?
        get() = getString("FCM_REG_ID", null)

    /**
     * Returns null while nothing has been written under this key in this file.
     */
    fun getDeviceUuid(): String? {
        return getString(
            PREF_ANDROID_DEVICE_UUID, null
        )
    }

    /**
     * The first six keys are public so other code can use the same names; the last three are
     * private to this class.
     */
    companion object {
        const val PREF_DOCUMENT_PASSWORD_V2: String = "PREF_DOCUMENT_PASSWORD_V2"
        const val PREF_DOCUMENT_SETTING_USER_DI: String = "PREF_DOCUMENT_SETTING_USER_DI"
        const val PREF_DOCUMENT_OPTION_ON: String = "PREF_DOCUMENT_OPTION_ON"
        const val PREF_SELECT_CHILD_ID: String = "PREF_SELECT_CHILD_ID"
        const val PREF_SELECT_CHILD_CURRENT_WEIGHT: String = "PREF_SELECT_CHILD_CURRENT_WEIGHT"
        const val PREF_SELECT_CHILD_CURRENT_HEIGHT: String = "PREF_SELECT_CHILD_CURRENT_HEIGHT"
        private const val PREF_HEALTH_CHECKUP_QUESTIONNAIRE_VISIBILITY =
            "PREF_HEALTH_CHECKUP_QUESTIONNAIRE_VISIBILITY"
        private const val PREF_ANDROID_DEVICE_UUID: String = "PREF_ANDROID_DEVICE_UUID"
        private const val PREF_LOGGED_OUT: String = "PREF_LOGGED_OUT"
    }
}
