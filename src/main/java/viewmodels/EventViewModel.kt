/*
 * Maps event actions to effects through the handler and re-emits them on a hot flow that the UI
 * collects.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coupon.EventEffect
import app.coupon.event.EventAction
import app.membership.coupon2.EffectMapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EventViewModel constructor(private val mutateHandler: EffectMapper) :ViewModel() {
    /**
     * No replay or buffer, so effects emitted before any collector subscribes are lost.
     */
    private val events :MutableSharedFlow<EventEffect> = MutableSharedFlow<EventEffect>()
    val eventFlow: SharedFlow<EventEffect>
        get() = events.asSharedFlow()

    /**
     * Each call launches a separate collection, which is cancelled when the ViewModel is cleared.
     */
    fun dispatch(action: EventAction) {
        mutateHandler.mapEffect(action)
            .onEach {
                events.emit(it)
            }
            .launchIn(viewModelScope)
    }
}
