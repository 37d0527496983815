/*
 * Throttles click actions: content gets a handler that emits each action into a shared flow, and
 * an effect collects it, running only actions spaced at least duration milliseconds apart.
 */
package reception4

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

@Composable
fun <T> throttledClickListener(
    duration: Long = 500L,
    content: @Composable (event: ReservationActionHandler) -> T
): T {
    // One buffer slot; a new action is dropped while one is still pending.
    val actionFlow = remember { MutableSharedFlow<() -> Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST) }
    val result = content(object : ReservationActionHandler {
        override fun handleAction(event: () -> Unit) {
            actionFlow.tryEmit(event)
        }
    })
    // Runs the emitted click actions through the rate-limited flow
    LaunchedEffect(Unit) {
        // The first tap runs at once, whatever the clock reads.
        var lastRun = -duration
        actionFlow.collect { action ->
            val now = SystemClock.uptimeMillis()
            // With duration 500, taps at 1000 and 1300 run only the first; a tap at 1500 runs.
            if (now - lastRun >= duration) {
                lastRun = now
                action()
            }
        }
    }
    return result
}
