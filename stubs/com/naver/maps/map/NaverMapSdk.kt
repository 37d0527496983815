// Stand-in for the Naver map SDK's entry point (com.naver.maps:map-sdk, not served here): it keeps
// the listener the app gives for a failed client authorization. The SDK authorizes its client id
// with Naver's map server before it loads tiles; the map stand-in loads none and has no server to
// ask, so it reports no failure and the listener is only kept.
package com.naver.maps.map

import android.content.Context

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
    }

    companion object {
        private val instance = NaverMapSdk()

        @JvmStatic
        fun getInstance(context: Context): NaverMapSdk = instance
    }
}
