package ka

import app.global.AppGlobals
import app.prefs2.SharedPrefStore

/** Hands out the store over the app's preferences file (the one AppGlobals.pref uses), as DdocDocToken builds it. */
object PrefManager {
    fun getPrefStore(): SharedPrefStore =
        SharedPrefStore(AppGlobals.pref.context, AppGlobals.pref.preferenceName)
}
