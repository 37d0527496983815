package app.event

import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onSubscription

/** One-off events that a view model hands to its screen. */
typealias EventFlow<T> = SharedFlow<T>

typealias MutableEventFlow<T> = MutableSharedFlow<T>

/**
 * A new event flow: an event goes to the collectors present when it is emitted; one emitted while none collects (a
 * screen not yet resumed) waits and goes, once, to the next collector.
 */
fun <T> MutableEventFlow(): MutableEventFlow<T> = PendingEventFlow(MutableSharedFlow())

fun <T> mutableEventFlow(): MutableEventFlow<T> = MutableEventFlow()

fun <T> MutableEventFlow<T>.asEventFlow(): EventFlow<T> = asSharedFlow()

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class PendingEventFlow<T>(private val flow: MutableSharedFlow<T>) : MutableSharedFlow<T> by flow {
    private val pending = ConcurrentLinkedQueue<T>()

    override suspend fun emit(value: T) {
        if (flow.subscriptionCount.value == 0) pending.add(value) else flow.emit(value)
    }

    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        flow.onSubscription { while (true) emit(pending.poll() ?: break) }.collect(collector)
}
