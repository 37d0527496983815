/*
 * Reads and removes a Boolean flag for each id, whose key is WAITING_SHARE_ACCOUNT followed
 * directly by the id with no separator.
 */
package app.prefs

import preference.PreferenceStore

class WaitingShareStore(private val sharedPreference: PreferenceStore) {

    fun isWaitingShareAccount(id: String): Boolean {
        return sharedPreference.getBoolean("WAITING_SHARE_ACCOUNT$id")
    }

    fun clearWaitingShareAccount(id: String) {
        sharedPreference.remove("WAITING_SHARE_ACCOUNT$id")
    }

}
