package app.prefs

import favorite.QrFavoriteRepository
import preference.PreferenceStore

/** The family member whose QR code the user marked as favourite, kept in the preferences. */
class QrFavoriteStore(private val sharedPreference: PreferenceStore) : QrFavoriteRepository {

    override fun get(): String? = sharedPreference.getString(QR_FAVORITE_TARGET_ID)

    override fun post(userId: String) {
        sharedPreference.putString(QR_FAVORITE_TARGET_ID, userId)
    }

    private companion object {
        const val QR_FAVORITE_TARGET_ID = "QR_FAVORITE_TARGET_ID"
    }
}
