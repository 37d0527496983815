/*
 * Defines the events a web screen can emit, from closing and reloading to navigation, snackbars,
 * sharing and script evaluation.
 */
package com.valdevio.dallalia.feature.core_web

import android.net.Uri

/**
 * 웹 화면 이벤트 정의
 */
sealed class WebEvent {

    object Dismiss : WebEvent()
    object Finish : WebEvent()
    object Reload : WebEvent()
    data object LogInSuccess : WebEvent()
    data object LogOutSuccess : WebEvent()
    data class OpenChannelTalk(val pageName: String) : WebEvent()

    /**
     * A nested sealed group, so navigation targets can be matched together or one by one
     * exhaustively.
     */
    sealed class Navigate : WebEvent() {
        /**
         * title defaults to an empty string but may also be null.
         */
        data class InternalWeb(val title: String? = "", val url: String) : Navigate()
        data class ExternalWeb(val url: String) : Navigate()
        data class DeepLink(val uri: Uri) : Navigate()
    }

    // UI 피드백
    data class ShowSnackBar(val message: String) : WebEvent()
    data class Share(val data: String?) : WebEvent()


    object GoBack: WebEvent()

    data class EvaluateScript(val script: String) : WebEvent()
}
