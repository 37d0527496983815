// Stand-in for the Kakao share SDK (com.kakao.sdk:v2-share, not served here). It sends nothing:
// a share goes through the KakaoTalk app, which is looked up on the device like any app, and
// without it every share fails. Members: only those the app calls.
package com.kakao.sdk.share

import android.content.Context

class ShareClient private constructor() {
    companion object {
        @JvmStatic
        val instance: ShareClient = ShareClient()
    }

    /** True when the KakaoTalk app is installed on this device. */
    fun isKakaoTalkSharingAvailable(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(KAKAO_TALK_PACKAGE) != null
}

internal const val KAKAO_TALK_PACKAGE = "com.kakao.talk"
