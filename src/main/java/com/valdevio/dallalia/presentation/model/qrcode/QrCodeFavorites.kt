/*
 * Tracks a favorite flag for each user id in a shared preference store, using one key per id,
 * through static calls on the companion object.
 */
package com.valdevio.dallalia.presentation.model.qrcode

import ka.PrefManager
import ma.PrefStore

class QrCodeFavorites {

    companion object {
        private val pref: PrefStore = PrefManager.getPrefStore()
        fun hasFavoriteUserIdFromPref(userId: String): Boolean {
            val favoriteUserId = pref.getString("QR_CODE_FAVORITES($userId)", null)
            // A missing key, a cleared (null) value or an empty user id all count as not favorite.
            return (favoriteUserId ?: "").isNotEmpty()
        }

        fun saveFavoriteUserId(userId: String) {
            pref.putString("QR_CODE_FAVORITES($userId)", userId)
        }

        fun clearFavoriteUserId(userId: String) {
            pref.putString("QR_CODE_FAVORITES($userId)", null)
        }
    }
}
