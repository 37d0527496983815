package app.flow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The event-flow names of app.event, under the package that some callers import. */
typealias EventFlow<T> = app.event.EventFlow<T>

typealias MutableEventFlow<T> = app.event.MutableEventFlow<T>

/** A new event flow that replays the last [replay] events to a new collector. */
fun <T> mutableEventFlow(replay: Int = 0): MutableEventFlow<T> = MutableSharedFlow(replay)

fun <T> MutableEventFlow<T>.asEventFlow(): EventFlow<T> = asSharedFlow()
