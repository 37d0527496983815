// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served
// here. There is no config server to fetch from: it holds only the values set on it in this
// process, and a key that was never set reads as the empty string, as Remote Config's default does.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val pending: MutableMap<String, String> = LinkedHashMap()
    private val active: MutableMap<String, String> = LinkedHashMap()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.forEach { (key, value) -> pending[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Makes the values set so far active; true when that changed any value. */
    fun activate(): Task<Boolean> {
        val changed = pending != active
        active.clear()
        active.putAll(pending)
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: ""

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
