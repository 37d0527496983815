package scroll

import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The scroll view's scroll changes as a cold Flow: each change emits the new vertical offset. The
 * scroll listener is set while the flow is collected and removed when collection ends.
 */
fun NestedScrollView.scrollEvents(): Flow<Int> = callbackFlow {
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        trySend(scrollY)
    })
    awaitClose { setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?) }
}
