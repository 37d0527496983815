/*
 * Holds a subscribe screen state and a stream of one-off effects. Each dispatched settings event
 * goes to a handler together with the current state, and every value the handler emits replaces
 * the state or becomes an effect.
 */
package app.state.mutation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.nornetro.NorneTroViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import settings.event.SettingsEvent
import subscribe.SubscribeContract.SubscribeEffect
import subscribe.SubscribeContract.State as SubscribeState

class MutationViewModel(
	private val mutateHandler: NorneTroViewModel
) : ViewModel() {

	private val state = MutableStateFlow<SubscribeState>(SubscribeState())
	/**
	 * There is no replay or buffer, so an effect emitted while nothing collects is lost.
	 */
	private val events = MutableSharedFlow<SubscribeEffect>()

	fun receiveEvents(): SharedFlow<SubscribeEffect> = events.asSharedFlow()
	fun observeState(): StateFlow<SubscribeState> = state.asStateFlow()

	fun dispatch(event: SettingsEvent) {
		// The state is read once, at dispatch time. Each dispatch starts its own collection, so
		// updates from overlapping dispatches may interleave.
		mutateHandler.handleEvent(event, state.value)
			.onEach { newState ->
				when (newState) {
					is SubscribeState -> state.value = newState
					is SubscribeEffect -> events.emit(newState)
				}
			}
			.launchIn(viewModelScope)
	}
}
