package app.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** One-off events that a view model hands to its screen. */
typealias EventFlow<T> = SharedFlow<T>

typealias MutableEventFlow<T> = MutableSharedFlow<T>

/** A new event flow: an event goes to the collectors present when it is emitted. */
fun <T> MutableEventFlow(): MutableEventFlow<T> = MutableSharedFlow()

fun <T> mutableEventFlow(): MutableEventFlow<T> = MutableEventFlow()

fun <T> MutableEventFlow<T>.asEventFlow(): EventFlow<T> = asSharedFlow()
