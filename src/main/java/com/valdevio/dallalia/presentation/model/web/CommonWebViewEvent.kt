/*
 * Closed set of web view messages in two sealed branches, Event and EventResult; every case except
 * DeleteUserToken carries an event name string.
 */
package com.valdevio.dallalia.presentation.model.web

sealed class CommonWebViewEvent {

  sealed class Event : CommonWebViewEvent() {
    data class GetUserToken(
      val eventName: String
    ) : Event()
  }

  sealed class EventResult : CommonWebViewEvent() {
    data class SetUserToken(
      val eventName: String
    ) : EventResult()

    object DeleteUserToken : EventResult()
  }

}
