/*
 * Holds the growth-result screen state and turns each dispatched Event into messages from
 * GrowthMiddleware. ViewUpdate messages are folded into the state by reduce, and ViewEffect
 * messages go out on events. The middleware receives a snapshot of the state taken at dispatch
 * time. The state changes only through reduce.
 */
package app.growth2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.EventFlow
import app.event.MutableEventFlow
import app.event.asEventFlow
import kotlinx.coroutines.flow.*

class GrowthResultViewModel(
    private val mutationHandler: GrowthMiddleware,
) : ViewModel() {
    private val stateStore =
        MutableStateFlow<KidsGrowthResultState>(KidsGrowthResultState.EMPTY)
    val state: StateFlow<KidsGrowthResultState> = stateStore.asStateFlow()
    private val actionChannel = MutableEventFlow<GrowthMessage.ViewEffect>()
    val events: EventFlow<GrowthMessage.ViewEffect> = actionChannel.asEventFlow()

    // Each call starts its own collection in viewModelScope, so messages from overlapping
    // dispatches may interleave. These collections end when the scope is cancelled along with the
    // ViewModel.
    fun dispatch(action: Event) {
        mutationHandler.handleAction(state.value, action).onEach { viewMsg ->
            when (viewMsg) {
                is GrowthMessage.ViewUpdate -> reduce(viewMsg)
                is GrowthMessage.ViewEffect -> actionChannel.emit(viewMsg)
            }
        }.launchIn(viewModelScope)
    }

    private fun reduce(viewUpdate: GrowthMessage.ViewUpdate) {
        when (viewUpdate) {
            is GrowthMessage.ViewUpdate.UpdateResults -> {
                // update retries its copy if the state changed in the meantime, so messages from
                // overlapping dispatches do not overwrite each other's fields.
                stateStore.update {
                    it.copy(
                        results = viewUpdate.results
                    )
                }
            }

            is GrowthMessage.ViewUpdate.UpdateSelectedKid -> {
                stateStore.update {
                    it.copy(
                        selectedKidId = viewUpdate.selectedKidId
                    )
                }
            }

            is GrowthMessage.ViewUpdate.UpdateLayoutAndResults -> {
                // All four visibility flags and the results change in one update, so collectors
                // never see a layout flag without its matching results.
                stateStore.update {
                    it.copy(
                        isEmptyLayoutVisible = viewUpdate.isEmptyLayoutVisible,
                        isOverAgeLayoutVisible = viewUpdate.isOverAgeLayoutVisible,
                        isResultsVisible = viewUpdate.isResultsVisible,
                        isRegisterFloatingButtonVisible = viewUpdate.isRegisterFloatingButtonVisible,
                        results = viewUpdate.results
                    )
                }
            }
        }
    }
}
