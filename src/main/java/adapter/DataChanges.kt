/*
 * Turns RecyclerView adapter change callbacks into a cold flow: each collector registers its own
 * observer, and every change notification sends the adapter itself, so collectors read its current
 * state rather than a diff.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The adapter itself, each time its data changes; collecting registers an observer, cancelling removes it. */
fun <A : RecyclerView.Adapter<*>> A.dataChanges(): Flow<A> = callbackFlow {
    val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // trySend does not suspend; if the channel's buffer is full, the event is dropped
            // rather than blocking the thread that sent it.
            trySend(this@dataChanges)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            trySend(this@dataChanges)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            trySend(this@dataChanges)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            trySend(this@dataChanges)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            trySend(this@dataChanges)
        }
    }
    registerAdapterDataObserver(observer)
    awaitClose { unregisterAdapterDataObserver(observer) }
}
