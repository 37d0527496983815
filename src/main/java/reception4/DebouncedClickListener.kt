/*
 * Wraps click handling so an immediate callback runs on every click, while a second callback runs
 * only after clicks stop for a quiet period. Each click's delayed action goes through a sink into
 * a one-slot shared flow. A coroutine started with the composition debounces that flow and invokes
 * the last queued action.
 */
package reception4

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

/**
 * Receives the action to be run once clicks settle; the only implementation shown pushes it into
 * the debounced flow.
 */
interface ReservationActionSink {
    fun handleAction(event: () -> Unit)
}

@Composable
fun <T> debouncedClickListener(
    debounceTimeMillis: Long = 500L,
    content: @Composable (ReservationActionSink) -> T,
): T {
    // With a one-slot buffer and DROP_OLDEST, tryEmit never fails and a newer action replaces an
    // unconsumed older one; replay 0 keeps a collector from rerunning earlier clicks.
    val clickEvents = remember { MutableSharedFlow<() -> Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ) }
    
    val modifier = content(object : ReservationActionSink {
        override fun handleAction(event: () -> Unit) { clickEvents.tryEmit(event) }
    })

    // Example with 500 ms: clicks at 0, 300 and 600 ms run only the 600 ms action, at about 1100
    // ms.
    LaunchedEffect(Unit) {
        clickEvents.debounce(debounceTimeMillis).collect { rawClickEvent ->
            rawClickEvent.invoke()
        }
    }

    return modifier
}

fun Modifier.debounceClickable(
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
    debouncedClick: () -> Unit,
): Modifier = this.composed(
    inspectorInfo = debugInspectorInfo { },
) {
    debouncedClickListener { handler ->
        val indicationInteractionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        // Keyed on the callbacks and the handler, so the lambda is rebuilt when any of them
        // changes.
        val handleClick: () -> Unit = remember(onClick, handler, debouncedClick) {
            {
                // onClick fires on every click; only debouncedClick is delayed and collapsed.
                onClick()
                handler.handleAction { debouncedClick() }
            }
        }
        
        this.clickable(
            interactionSource = indicationInteractionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = label,
            role = role,
            onClick = handleClick,
        )
    }
}
