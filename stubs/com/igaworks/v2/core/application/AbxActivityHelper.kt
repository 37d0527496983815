// Stand-in for the AdBrix SDK's start helper (com.igaworks.v2.core.application.AbxActivityHelper),
// which is not served here: it records that the SDK was started with the app's keys.
package com.igaworks.v2.core.application

import android.app.Application

object AbxActivityHelper {
    var initialized: Boolean = false
        private set

    @JvmStatic
    fun initializeSdk(application: Application, appKey: String, secretKey: String) {
        initialized = true
    }
}
