/*
 * Declares a closed set of action values, each carrying the strings it needs. Being sealed, a when
 * over WebAction can be exhaustive without an else, so a new subtype must be handled there.
 */
package com.valdevio.dallalia.feature.core_web

sealed class WebAction {
    /**
     * This is a plain object rather than a data object, so its toString is the default name with a
     * hash, unlike LogIn and LogOut.
     */
    object NoOpEvent : WebAction()
    data class ShowToast(val message: String) : WebAction()
    data class CloseWebView(val message: String?) : WebAction()
    data class SendFirebaseEvent(val message: String, val data: String?) : WebAction()
    data class SendDfineryEvent(val message: String, val data: String?) : WebAction()
    data class SetDfineryUserData(val data: String) : WebAction()
    data class OpenDeepLink(val url: String) : WebAction()
    data class OpenInternalWeb(val url: String, val title: String?) : WebAction()
    data class OpenExternalWeb(val url: String) : WebAction()
    data class OpenChannelTalk(val pageName: String?) : WebAction()
    data object LogIn : WebAction()
    data object LogOut : WebAction()
    object NoOpAction : WebAction()
    data class GetUserToken(val eventName: String) : WebAction()

    data class OnClickEvent(val type: String, val data: String?) : WebAction() {
        /**
         * This replaces the data class's generated toString, so logged instances show this label
         * instead of OnClickEvent.
         */
        override fun toString(): String {
            return "OnClickInDdocdoc(type=$type, data=$data)"
        }
    }
}
