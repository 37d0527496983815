/*
 * Saves an access token, a refresh token and their expiry time under three fixed keys in one call.
 */
package app.prefs

import org.joda.time.DateTime
import preference.PreferenceStore

class DocTokenStore(private val preference: PreferenceStore) {

    fun saveDocToken(accessToken: String, refreshToken: String, days: Int) {
        preference.putString("DDOC_DOC_TOKEN", accessToken)
        preference.putString("DDOCDOC_NEW_REFRESH_TOKEN", refreshToken)
        // The expiry is stored as ISO-8601 text for now plus days.
        preference.putString(
            key = "DDOCDOC_TOKEN_EXPIRES_DATE",
            value = DateTime.now().plusDays(days).toString()
        )
    }

}
