/*
 * Backs PreferenceStore with one SharedPreferences file. Reads fall back to false, 0 or an empty
 * string, and each write goes through its own edit.
 */
package preference

import android.content.Context
import androidx.core.content.edit

internal class SharedPreferenceStore(context: Context) : PreferenceStore {

  /**
   * The file is named after the app package and opened in MODE_PRIVATE, so every instance in the
   * app shares the same file.
   */
  private val preferences =
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

  override fun readBooleanOrFalse(key: String): Boolean {
    return preferences.getBoolean(key, false)
  }

  override fun readLong(key: String): Long {
    return preferences.getLong(key, 0L)
  }

  override fun readString(key: String): String {
    return preferences.getString(key, "") ?: ""
  }

  override fun getBoolean(key: String, boolean: Boolean): Boolean {
    return preferences.getBoolean(key, boolean)
  }

  override fun putBoolean(key: String, boolean: Boolean) {
    // The core-ktx edit block uses apply by default, so each write returns before it reaches disk.
    preferences.edit {
      putBoolean(key, boolean)
    }
  }

  override fun putLong(key: String, long: Long) {
    preferences.edit {
      putLong(key, long)
    }
  }

  override fun putString(key: String, value: String) {
    preferences.edit {
      putString(key, value)
    }
  }

  override fun remove(key: String) {
    preferences.edit {
      remove(key)
    }
  }
}
