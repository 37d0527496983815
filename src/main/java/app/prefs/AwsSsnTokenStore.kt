/*
 * Stores one AWS token response as Gson JSON under its own key, apart from the other token stores,
 * and reads it back as EMPTY rather than throwing on bad data.
 */
package app.prefs

import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.google.gson.Gson
import preference.PreferenceStore

class AwsSsnTokenStore(private val sharedPreference: PreferenceStore) {

    private val gson = Gson()

    fun getSsnToken(): AwsSecurityTokenEntity.Response {
        val tokenString = sharedPreference.getString("PREF_AWS_SSN_TOKEN")

        return runCatching {
            gson.fromJson(tokenString, AwsSecurityTokenEntity.Response::class.java)
                ?: AwsSecurityTokenEntity.Response.EMPTY
        }.getOrDefault(AwsSecurityTokenEntity.Response.EMPTY)
    }

    /**
     * Overwrites any token saved earlier under the same key.
     */
    fun setSsnToken(value: AwsSecurityTokenEntity.Response) {
        val gsonString = gson.toJson(value)

        sharedPreference.putString("PREF_AWS_SSN_TOKEN", gsonString)
    }

}
