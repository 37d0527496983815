/*
 * A closed set of start, stop and reset events, plus a named send event carrying an optional map.
 */
package app.event

sealed class Event {
    object StartEvent : Event()
    object StopEvent : Event()
    object ResetEvent : Event()
    data class OnSendEvent(val event: String, val value: Map<*, *>?) : Event()
}
