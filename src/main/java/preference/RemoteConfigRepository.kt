/*
 * Saves the remote config response as one Gson JSON string under PREF_REMOTE_CONFIG and parses it
 * back on read.
 */
package preference

import app.prefs.RemoteConfigHolder
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.google.gson.Gson

private const val PREF_REMOTE_CONFIG = "PREF_REMOTE_CONFIG"

class RemoteConfigRepository(
  private val preferenceStore: PreferenceStore
) : RemoteConfigHolder {
  private val gson = Gson()

  /**
   * setResponse(null) stores the JSON text null, which Gson parses back to null here.
   */
  override fun getResponse(): RemoteConfigEntity.Response? {
      return preferenceStore.readString(PREF_REMOTE_CONFIG).let { json ->
        gson.fromJson(json, RemoteConfigEntity.Response::class.java)
      }
  }

  override fun setResponse(value: RemoteConfigEntity.Response?) {
      preferenceStore.putString(PREF_REMOTE_CONFIG, gson.toJson(value))
  }
}
