/*
 * Holds the period-filter screen state and passes result effects to the UI. dispatch runs
 * ActionHandler's flow for an action in viewModelScope. Each UpdateAction is folded into state
 * through reduce, and each FilterResultEffect is re-emitted on events.
 */
package app.reception.state

import app.reception.state.PeriodFilterContract.State as PeriodFilterState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReceptionViewModel(private val mutateHandler: ActionHandler) : ViewModel() {
    private val mutableState = MutableStateFlow(PeriodFilterState())
    val state: StateFlow<PeriodFilterState> = mutableState.asStateFlow()

    /**
     * This flow has no replay or buffer, so an effect emitted while nothing collects events is
     * dropped rather than delivered later.
     */
    private val mutableEvents = MutableSharedFlow<PeriodFilterContract.FilterResultEffect>()
    val events: SharedFlow<PeriodFilterContract.FilterResultEffect> =
        mutableEvents.asSharedFlow()

    /**
     * Each call starts its own collection, and reduce reads whatever state is current when each
     * update arrives.
     */
    fun dispatch(action: DatePickerAction) {
        mutateHandler.handle(action)
            .onEach { mutation ->
                when (mutation) {
                    is PeriodFilterContract.UpdateAction -> mutableState.value =
                        reduce(mutableState.value, mutation)

                    is PeriodFilterContract.FilterResultEffect -> mutableEvents.emit(mutation)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun reduce(
        current: PeriodFilterState,
        update: PeriodFilterContract.UpdateAction
    ): PeriodFilterState {
        // UpdateSelectedFilter keeps the items and re-marks isSelected by period equality, so a
        // period matching no item leaves every item unselected.
        return when (update) {
            is PeriodFilterContract.UpdateAction.UpdateDatePickerVisible -> {
                // Replaces visible, updatedDate and date together, so hiding the picker with a
                // null date also clears the stored date.
                current.copy(
                    datePicker = current.datePicker.copy(
                        visible = update.visible,
                        updatedDate = update.updatedDate,
                        date = update.date
                    )
                )
            }

            is PeriodFilterContract.UpdateAction.UpdateDateFilterItems -> current.copy(items = update.items)

            is PeriodFilterContract.UpdateAction.UpdateSelectedFilter ->
                current.copy(
                    items = current.items.map { item ->
                        item.copy(isSelected = item.period == update.selectedPeriod)
                    }
                )
        }
    }
}
