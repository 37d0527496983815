package eventflow

import kotlinx.coroutines.flow.asSharedFlow

/** The event-flow names of app.event, under the package that some callers import. */
typealias EventFlow<T> = app.event.EventFlow<T>

typealias MutableEventFlow<T> = app.event.MutableEventFlow<T>

/** A new event flow: an event goes to the collectors present when it is emitted. */
fun <T> MutableEventFlow(): MutableEventFlow<T> = app.event.MutableEventFlow()

fun <T> MutableEventFlow<T>.asEventFlow(): EventFlow<T> = asSharedFlow()
