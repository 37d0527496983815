/*
 * Gives subclasses typed read and write helpers over one named SharedPreferences file. Every call
 * looks the file up again by preferenceName in MODE_PRIVATE. Writes go through an editor committed
 * with apply, which updates memory at once and writes to disk in the background. Reads catch any
 * exception and return the caller's default, for example when the key holds a value of a different
 * type.
 */
package app.prefs4

import android.content.Context
import android.content.SharedPreferences

abstract class PreferenceStore(val context: Context, val preferenceName: String) {
    fun putString(key: String, value: String?) {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
            preferenceName, Context.MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor = sharedPref.edit()
        // With SharedPreferences, putting a null string removes the key, so a later read returns
        // the default.
        editor.putString(key, value)
        editor.apply()
    }

    fun getString(key: String, defaultValue: String?): String? {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
            preferenceName, Context.MODE_PRIVATE
        )
        var value = defaultValue
        try {
            // If the key holds a non-String value, getString throws ClassCastException; the catch
            // then leaves value at the default.
            value = sharedPref.getString(key, defaultValue)
        } catch (e: Exception) {
        }
        return value
    }

    fun putBoolean(key: String, value: Boolean) {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
            preferenceName, Context.MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
            preferenceName, Context.MODE_PRIVATE
        )
        var value = defaultValue
        try {
            // The default is passed through value, which still equals defaultValue at this point.
            value = sharedPref.getBoolean(key, value)
        } catch (e: Exception) {
        }
        return value
    }

    fun putFloat(key: String, value: Float) {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
            preferenceName, Context.MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

}
