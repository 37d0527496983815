/*
 * Holds the values CertificationViewModel emits: State carries page text, and NavEvent subclasses
 * request navigation or analytics logging.
 */
package app.account.link

import app.state4.LoginProvider
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload

sealed class PageEvent {

    /**
     * handleAction sets only title, so txId keeps its empty default.
     */
    data class State(
        val title: String = "",
        val txId: String = ""
    ) : PageEvent()

    // 각 요청에 대한 특정 이벤트
    sealed class NavEvent : PageEvent() {
        object NaviBack : NavEvent()
        object NaviToMain : NavEvent()
        data class NaviToCertification(val loginType: LoginProvider?, val snsToken: String?, val payload: CertificationPayload) : NavEvent()
        /**
         * value may be null when an event has no parameters.
         */
        data class SendDfinery(val eventName: String, val value: Map<String, String>?) : NavEvent()
        object NaviToLogin : NavEvent()
    }
}
