package app.reception.state

import app.reception.state.PeriodFilterContract.PeriodFilterState.DatePickerState.DatePickerField
import app.time.LocalDate2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ActionHandler {

    /**
     * Each action produces exactly one emitted mutation, after which the flow completes.
     */
    fun handle(action: DatePickerAction): Flow<PeriodFilterContract> = flow {
        when (action) {
            is DatePickerAction.EntryScreenEvent -> {
                val today = LocalDate2.now()
                // The direct-input dates fall back to one month ago through today when the action
                // carries none, so that item never starts without a range. Only items whose period
                // equals action.selectedPeriod are marked selected; if none match, nothing is
                // selected.
                val defaultFilterList = listOf(
                    PeriodFilterContract.PeriodFilterState.FilterItem(""),
                    PeriodFilterContract.PeriodFilterState.FilterItem("1개월", startDate = today.minusMonths(1).toEpochMilli(), endDate = today.toEpochMilli()),
                    PeriodFilterContract.PeriodFilterState.FilterItem("3개월", startDate = today.minusMonths(3).toEpochMilli(), endDate = today.toEpochMilli()),
                    PeriodFilterContract.PeriodFilterState.FilterItem("직접입력", startDate = action.startDate ?: today.minusMonths(1).toEpochMilli(), endDate = action.endDate ?: today.toEpochMilli()),
                ).map { item -> item.copy(selected = item.period == action.selectedPeriod) }

                emit(PeriodFilterContract.UpdateAction.DateFilterItemsUpdate(defaultFilterList))
            }

            is DatePickerAction.PeriodFilterClick -> {
                emit(PeriodFilterContract.UpdateAction.SelectedFilterUpdate(action.selectedPeriod))
            }

            is DatePickerAction.SubmitButtonClick -> {
                emit(
                    PeriodFilterContract.FilterResultEffect.FilterResult(
                        action.selectedPeriod,
                        action.startDate,
                        action.endDate
                    )
                )
            }

            is DatePickerAction.StartDateClick -> {
                emit(
                    PeriodFilterContract.UpdateAction.DatePickerVisibleUpdate(
                        DatePickerField.START,
                        true,
                        action.startDate
                    )
                )
            }

            is DatePickerAction.EndDateClick -> {
                emit(
                    PeriodFilterContract.UpdateAction.DatePickerVisibleUpdate(
                        DatePickerField.END,
                        true,
                        action.endDate
                    )
                )
            }

            is DatePickerAction.SubmitDatePickerClick -> {
                emit(
                    PeriodFilterContract.UpdateAction.DateFilterItemsUpdate(
                        action.items.map { item ->
                            if (item.isDirectInput) {
                                // Only the direct-input item takes the picked date; the preset
                                // ranges stay as built on entry. This when is exhaustive over
                                // DatePickerField, so adding a field requires a branch here.
                                when (action.updateDate) {
                                    DatePickerField.START -> item.copy(startDate = action.dateMillis)
                                    DatePickerField.END -> item.copy(endDate = action.dateMillis)
                                }
                            } else {
                                item
                            }
                        }
                    )
                )
            }

            is DatePickerAction.CancelButtonClick, is DatePickerAction.DismissDatePickerClick -> {
                // Cancel and dismiss both hide the picker with START as the field and a null date.
                emit(
                    PeriodFilterContract.UpdateAction.DatePickerVisibleUpdate(
                        DatePickerField.START,
                        false,
                        null
                    )
                )
            }
        }
    }
}
