/*
 * Creates the shared preference store named after the app's package, and wraps a given store in
 * the two token store types.
 */
package app.prefs3

import android.content.Context
import app.prefs2.DdocTokenStore
import app.prefs2.FcmTokenStore
import app.prefs2.SharedPrefStore

class PrefStoreFactory {
    fun createTokenStore(pref: SharedPrefStore) = FcmTokenStore(pref)
    fun createUserStore(pref: SharedPrefStore) = DdocTokenStore(pref)
    fun createPrefs(context: Context) = SharedPrefStore(context = context, preferenceName = context.packageName)
}
