/*
 * Turns dispatched actions into screen state and effects. dispatch collects the flow from
 * FavoriteHospitalsViewModel.handleAction, folds Update items into the StateFlow, and re-emits
 * Effect items on a SharedFlow.
 */
package hospital.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class HospitalViewModel(private val mutateHandler: FavoriteHospitalsViewModel) : ViewModel() {
    private val mutableState = MutableStateFlow(HospitalContract.State())
    val state = mutableState.asStateFlow()

    /**
     * This flow has no replay and no buffer, so an effect emitted while nothing is collecting is
     * dropped.
     */
    private val mutableEffects = MutableSharedFlow<HospitalContract.Effect>()
    val effects = mutableEffects.asSharedFlow()

    fun dispatch(action: Action2) {
        // Every call starts a separate collection in viewModelScope. Flows from earlier dispatches
        // keep running until they complete or the ViewModel is cleared.
        mutateHandler.handleAction(action).onEach {
            when (it) {
                is HospitalContract.Update -> {
                    // update retries the reduce if another write lands at the same time, so
                    // concurrent flows don't lose each other's changes.
                    mutableState.update { current -> current.reduce(it) }
                }

                is HospitalContract.Effect -> {
                    mutableEffects.emit(it)
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun HospitalContract.State.reduce(action: HospitalContract.Update): HospitalContract.State =
        when (action) {
            is HospitalContract.Update.UpdateItems -> this.copy(items = action.items)
            is HospitalContract.Update.UpdateVisibleLoading -> this.copy(showLoading = action.visible)
            is HospitalContract.Update.UpdateFetchState -> this.copy(isFetchFinished = action.isFinished)
            is HospitalContract.Update.UpdateRefreshState -> this.copy(isRefreshing = action.isRefreshing)
        }
}
