/*
 * Stores and reads the cloud messaging registration ID through FcmTokenStore, exposing it as the
 * access token of TokenStorage.
 */
package app.auth.repository

import app.auth2.TokenStorage
import app.prefs2.FcmTokenStore

class CloudMessageTokenRepository(
  private val cloudMessageTokenDataManager: FcmTokenStore
) : TokenStorage {
  override fun clear() {
    cloudMessageTokenDataManager.clear()
  }

  override fun getAccessToken(): String? = cloudMessageTokenDataManager.getFcmRegId()

  override fun setAccessToken(token: String?) {
    cloudMessageTokenDataManager.setFcmRegId(token)
  }
}
