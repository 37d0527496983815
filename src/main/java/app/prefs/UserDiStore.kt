/*
 * Keeps one string per user under the key USER_DI_ followed by the user id.
 */
package app.prefs

import preference.PreferenceStore

class UserDiStore(private val sharedPreference: PreferenceStore) {

    /**
     * Clearing overwrites the value rather than removing the key.
     */
    fun clearUserDi(userId: String) {
        sharedPreference.putString("USER_DI_$userId", "")
    }

    fun getUserDi(userId: String): String {
        return sharedPreference.getString("USER_DI_$userId")
    }

    fun putUserDi(userId: String, value: String) {
        sharedPreference.putString("USER_DI_$userId", value)
    }

}
