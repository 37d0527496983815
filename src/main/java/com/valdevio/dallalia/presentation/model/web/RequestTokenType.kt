/*
 * Sealed set of request kinds: login request, page load, or a named event.
 */
package com.valdevio.dallalia.presentation.model.web

sealed class RequestTokenType {
    object RequestLogin : RequestTokenType()
    object LoadPage : RequestTokenType()
    data class Event(val eventName: String) : RequestTokenType()
}
