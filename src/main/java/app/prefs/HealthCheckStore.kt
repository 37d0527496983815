/*
 * Stores one Boolean, wrapped in Cleared, as Gson JSON under a fixed key and reads it back.
 */
package app.prefs

import com.google.gson.Gson
import preference.PreferenceStore

class HealthCheckStore(private val sharedPreference: PreferenceStore) {

    private val gson = Gson()

    fun isSolriViaRead(): Boolean {
        val gsonString = sharedPreference.getString(
            "health_check_up_clread"
        )
        // A parse failure or a null result reads as false, so the flag is true only after a true
        // has been stored.
        return runCatching {
            gson.fromJson(gsonString, Cleared::class.java)
        }.getOrNull()?.finish ?: false
    }

    /**
     * Overwrites the flag stored earlier.
     */
    fun setSolriViaRead(value: Boolean) {
        val gsonString = gson.toJson(Cleared(value))

        sharedPreference.putString("health_check_up_clread", gsonString)
    }

    @JvmInline
    value class Cleared(val finish: Boolean)
}
