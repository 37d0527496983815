/*
 * Saves one AwsSecurityTokenEntity.Response as Gson JSON under a fixed key and reads it back,
 * treating a null parse result or a parse failure as EMPTY.
 */
package app.prefs

import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.google.gson.Gson
import preference.PreferenceStore

class AwsTokenStore(private val sharedPreference: PreferenceStore) {

    private val gson = Gson()

    fun getToken(): AwsSecurityTokenEntity.Response {
        val tokenString = sharedPreference.getString("PREF_AWS_TOKEN")

        // runCatching turns a Gson parse exception into EMPTY through getOrDefault, and the elvis
        // handles a null result.
        return runCatching {
            gson.fromJson(tokenString, AwsSecurityTokenEntity.Response::class.java)
                ?: AwsSecurityTokenEntity.Response.EMPTY
        }.getOrDefault(AwsSecurityTokenEntity.Response.EMPTY)
    }

    fun setToken(value: AwsSecurityTokenEntity.Response) {
        val gsonString = gson.toJson(value)

        sharedPreference.putString("PREF_AWS_TOKEN", gsonString)
    }

}
