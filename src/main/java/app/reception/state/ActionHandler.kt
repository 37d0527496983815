/*
 * Turns each date-picker action into a cold flow that emits one PeriodFilterContract value when
 * collected. That value is a state update for list contents, selection or picker visibility, or a
 * result effect on submit. Nothing runs until the caller collects the flow.
 */
package app.reception.state

import app.reception.state.PeriodFilterContract.State.DatePicker.DatePickerField
import org.joda.time.DateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ActionHandler {

    fun handle(action: DatePickerAction): Flow<PeriodFilterContract> = flow {
        when (action) {
            is DatePickerAction.OnEntryScreen -> {
                // A single now() value feeds every item, so the preset end dates match the default
                // direct-input end date.
                val today = DateTime.now()
                // The items are an empty period, one month, three months and direct input. Direct
                // input uses the action's dates, or falls back to the last month when they are
                // null. An item is selected by period string equality: "3개월" selects only the
                // third item, and a period matching no item leaves all unselected.
                val defaultFilterList = listOf(
                    PeriodFilterContract.State.Item(""),
                    PeriodFilterContract.State.Item("1개월", startDate = today.minusMonths(1).millis, endDate = today.millis),
                    PeriodFilterContract.State.Item("3개월", startDate = today.minusMonths(3).millis, endDate = today.millis),
                    PeriodFilterContract.State.Item("직접입력", startDate = action.startDate ?: today.minusMonths(1).millis, endDate = action.endDate ?: today.millis),
                ).map { item -> item.copy(isSelected = item.period == action.selectedPeriod) }

                emit(PeriodFilterContract.UpdateAction.UpdateDateFilterItems(defaultFilterList))
            }

            is DatePickerAction.OnClickPeriodFilter -> {
                emit(PeriodFilterContract.UpdateAction.UpdateSelectedFilter(action.selectedPeriod))
            }

            is DatePickerAction.OnClickSubmitButton -> {
                emit(
                    PeriodFilterContract.FilterResultEffect.SendToFilterResult(
                        action.selectedPeriod,
                        action.startDate,
                        action.endDate
                    )
                )
            }

            is DatePickerAction.OnClickStartDate -> {
                emit(
                    PeriodFilterContract.UpdateAction.UpdateDatePickerVisible(
                        DatePickerField.START,
                        true,
                        action.startDate
                    )
                )
            }

            is DatePickerAction.OnClickEndDate -> {
                emit(
                    PeriodFilterContract.UpdateAction.UpdateDatePickerVisible(
                        DatePickerField.END,
                        true,
                        action.endDate
                    )
                )
            }

            is DatePickerAction.OnClickSubmitButtonDatePicker -> {
                emit(
                    PeriodFilterContract.UpdateAction.UpdateDateFilterItems(
                        action.items.map { item ->
                            if (item.isDirectInput()) {
                                // Only an item whose isDirectInput() is true gets the picked date,
                                // written to the start or end field named by updateDate. For
                                // example, END with dateMillis X sets only that item's endDate to
                                // X; other items pass through unchanged.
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

            is DatePickerAction.OnClickCancelButtonDatePicker, is DatePickerAction.OnDismissDatePicker -> {
                // Cancel and dismiss both hide the picker and clear its date, and both report the
                // field as START.
                emit(
                    PeriodFilterContract.UpdateAction.UpdateDatePickerVisible(
                        DatePickerField.START,
                        false,
                        null
                    )
                )
            }
        }
    }
}
