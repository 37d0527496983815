/*
 * Keeps one insurance AWS token response in the preference store as Gson JSON under a fixed key,
 * and reads it back as EMPTY instead of throwing.
 */
package app.prefs

import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.google.gson.Gson
import preference.PreferenceStore

class AwsInsuranceTokenStore(private val sharedPreference: PreferenceStore) {

    private val gson = Gson()

    fun getInsuranceToken(): AwsSecurityTokenEntity.Response {
        val tokenString = sharedPreference.getString("PREF_AWS_INSURANCE_TOKEN")

        // A null result from Gson and any parse exception both end up as EMPTY.
        return runCatching {
            gson.fromJson(tokenString, AwsSecurityTokenEntity.Response::class.java)
                ?: AwsSecurityTokenEntity.Response.EMPTY
        }.getOrDefault(AwsSecurityTokenEntity.Response.EMPTY)
    }

    fun setInsuranceToken(value: AwsSecurityTokenEntity.Response) {
        val gsonString = gson.toJson(value)

        sharedPreference.putString("PREF_AWS_INSURANCE_TOKEN", gsonString)
    }

}
