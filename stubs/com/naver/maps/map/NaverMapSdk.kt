// Stand-in for the Naver map SDK's entry point (com.naver.maps:map-sdk, not served here). The SDK
// authorizes the app's client id with Naver's map server before it loads tiles; that server can't be
// had, so the stand-in refuses, as a licence server's stand-in does: the listener the app gives is
// told, once the main thread is free, that the client authorization failed.
package com.naver.maps.map

import android.content.Context
import android.os.Handler
import android.os.Looper

class NaverMapSdk private constructor() {

    /** The SDK's authorization error: its error code and message. */
    class AuthFailedException(val errorCode: String, message: String?) : Exception(message)

    fun interface OnAuthFailedListener {
        fun onAuthFailed(exception: AuthFailedException)
    }

    var authFailedListener: OnAuthFailedListener? = null
        private set

    fun setOnAuthFailedListener(listener: OnAuthFailedListener?) {
        authFailedListener = listener
        if (listener != null) Handler(Looper.getMainLooper()).post {
            if (authFailedListener === listener) {
                listener.onAuthFailed(AuthFailedException("401", "No map server to authorize the client id with"))
            }
        }
    }

    companion object {
        private val instance = NaverMapSdk()

        @JvmStatic
        fun getInstance(context: Context): NaverMapSdk = instance
    }
}
