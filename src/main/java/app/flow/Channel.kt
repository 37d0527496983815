package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow as receiveChannelAsFlow

/**
 * A one-off event channel for view models: emit suspends until a collector takes the value (or,
 * with a capacity, until there is room), and each value goes to one collector only.
 */
class Channel<T>(capacity: Int = kotlinx.coroutines.channels.Channel.RENDEZVOUS) {
    internal val channel = kotlinx.coroutines.channels.Channel<T>(capacity)

    suspend fun emit(value: T) {
        channel.send(value)
    }
}

/** The channel's values as a flow; collecting it receives (and removes) them. */
fun <T> Channel<T>.receiveAsFlow(): Flow<T> = channel.receiveChannelAsFlow()
