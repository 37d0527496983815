/*
 * Shows a modal bottom sheet where the user picks a period filter from radio rows, plus a
 * date-range row that opens a date picker dialog. All display state comes from
 * ReceptionViewModel's state flow, and every tap is sent back as a DatePickerAction. On entry the
 * sheet seeds the view model with the caller's period and dates. The sheet closes after a
 * SendToFilterResult event: the chosen period and dates go to the caller, the sheet animates out,
 * and then onDismissRequest runs.
 */
package app.reception.state

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSToggleYellowButton
import design.theme.AppTheme
import design.theme.AppColors.borderColor as DateBoxBorderColor
import design.theme.AppColors.headerBackground as HeaderBackgroundColor
import design.theme.AppColors.selected as SelectedRadioColor
import design.theme.AppColors.unselected as UnselectedRadioColor
import org.joda.time.DateTime
import app.reception.state.PeriodFilterContract.FilterResultEffect
import app.reception.state.PeriodFilterContract.State.DatePicker.DatePickerField
import app.shared.datetime.DateUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.util.Locale

/**
 * selectedPeriod, startDate and endDate are the caller's current filter, with the dates in epoch
 * milliseconds; they seed the view model on entry and the date picker's initial selection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DocumentPapersDateFilterBottomSheet(
    modifier: Modifier = Modifier,
    viewModel: ReceptionViewModel = viewModel(),
    onDismissRequest: () -> Unit,
    selectedPeriod: String,
    startDate: Long?,
    endDate: Long?,
    onSendToFilterResult: (String, Long?, Long?) -> Unit,
){
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the sheet.
    val filterState by viewModel.state.collectAsStateWithLifecycle()

    val scope = rememberCoroutineScope()
    // Skipping the partially expanded state opens the sheet at full height and makes hide() go
    // straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The receiver exposes updatedDate and visible from the date picker sub-state, so both are
    // read unqualified below.
    with(filterState.datePicker) {
        // The initial selection comes from the caller's parameters, not from the item state. For
        // example, when updatedDate is END the dialog opens on endDate, and it opens with no
        // selection when that value is null.
        val initialDate = when (updatedDate) {
            DatePickerField.START -> startDate
            DatePickerField.END -> endDate
        }

        // Keyed on updatedDate, so switching between the start and end field builds a fresh state
        // with the other initial date. Reopening the dialog for the same field keeps the previous
        // selection.
        val datePickerState = remember(updatedDate) {
            DatePickerState(
                locale = Locale.getDefault(),
                initialSelectedDateMillis = initialDate,
                selectableDates = object : SelectableDates {
                    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                        // Any instant after the current time is disabled, which blocks choosing
                        // future days.
                        return utcTimeMillis <= System.currentTimeMillis()
                    }

                    override fun isSelectableYear(year: Int): Boolean {
                        // Years after the current year are not offered in the year list.
                        return year <= LocalDate.now().year
                    }
                }
            )
        }

        // The Unit key runs this once when the sheet enters composition. Later changes to the
        // parameters are not dispatched again.
        LaunchedEffect(Unit) {
            viewModel.dispatch(
                DatePickerAction.OnEntryScreen(
                    selectedPeriod, startDate, endDate))
        }

        /** effect collection */
        LaunchedEffect(viewModel.events) {
            // The collector runs in the remembered scope, so it lives until the sheet leaves
            // composition. The effect block itself returns right after launching it.
            viewModel.events.onEach { effect ->
                when (effect) {
                    is FilterResultEffect.SendToFilterResult -> {
                        // The result reaches the caller before the hide animation starts, so the
                        // caller's filter updates while the sheet is still visible.
                        onSendToFilterResult(effect.selectedPeriod, effect.startDate, effect.endDate)
                        // invokeOnCompletion runs when the hide coroutine ends for any reason,
                        // including cancellation, so onDismissRequest is reached even if the
                        // animation is interrupted.
                        scope.launch { sheetState.hide() }
                            .invokeOnCompletion {
                                // The caller is told to remove the sheet only after hide()
                                // finishes, so the exit animation is not cut off.
                                onDismissRequest()
                            }
                    }
                }
            }.launchIn(scope)
        }

        /**
         * Date picker
         */
        if (visible) {
            // Confirm sends the current items, the field being edited and the picked millis, which
            // may be null if no day is selected, and then a dismiss action. Cancel sends its own
            // action, while tapping outside sends only OnDismissDatePicker.
            DatePickerDialog(
                onDismissRequest = {
                    viewModel.dispatch(DatePickerAction.OnDismissDatePicker)
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            viewModel.dispatch(DatePickerAction.OnClickSubmitButtonDatePicker(
                                filterState.items, filterState.datePicker.updatedDate, datePickerState.selectedDateMillis
                            ))
                            viewModel.dispatch(DatePickerAction.OnDismissDatePicker)
                        },
                        content = DatePickerComposables.confirmButtonLambda
                    )
                },
                dismissButton = {
                    TextButton(onClick = {
                    viewModel.dispatch(DatePickerAction.OnClickCancelButtonDatePicker)
                         },
                        content = DatePickerComposables.cancelButtonLambda
                    )
                },
                colors = DatePickerDefaults.colors().copy(containerColor = Color.White)
            ) {
                // With the mode toggle off, the picker stays in calendar mode and offers no text
                // entry.
                DatePicker(
                    state = datePickerState,
                    showModeToggle = false,
                    colors = DatePickerDefaults.colors().copy(selectedDayContentColor = Color.White)
                )
            }

        }

        /** 유틸 */
        fun hiderSheet() {
            // Follows the same hide-then-dismiss sequence as the event handler and serves the
            // header's close icon. Unlike confirming, closing this way sends nothing to the
            // caller.
            scope.launch { sheetState.hide() }.invokeOnCompletion { onDismissRequest() }
        }

        /** UI */
        DDSModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState
        ) {
            // The caller's modifier is applied here rather than to the sheet.
            // navigationBarsPadding keeps the confirm button above the system navigation bar.
            Column (modifier = modifier.fillMaxWidth().navigationBarsPadding()){
                // The title is centered across the full width, and the icon is overlaid at the
                // end, so the title stays centered regardless of the icon.
                Box(
                    modifier = Modifier.fillMaxWidth().background(HeaderBackgroundColor)
                ) {
                    Text(
                        text = "진료대상 필터",
                        modifier = Modifier.align(Alignment.Center),
                        style = AppTheme.typography.body
                    )
                    // Tapping this icon closes the sheet through hiderSheet.
                    IconButton(
                        onClick = ::hiderSheet,
                        modifier = Modifier.align(Alignment.CenterEnd),
                        content = DatePickerComposables.iconLambda
                    )
                }
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Each item renders one radio row. The row and its radio button send the same
                    // OnClickPeriodFilter, so tapping either selects the period, and the row shows
                    // no ripple because indication is null.
                    filterState.items.forEach { item ->
                        Row(
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = {
                                        viewModel.dispatch(
                                            DatePickerAction.OnClickPeriodFilter(item.period)
                                        )
                                    }
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The selection mark comes only from item.isSelected, so it changes
                            // only when the view model emits new items.
                            RadioButton(
                                selected = item.isSelected,
                                onClick = { viewModel.dispatch(DatePickerAction.OnClickPeriodFilter(item.period)) },
                                colors = RadioButtonDefaults.colors().copy(
                                    selectedColor = SelectedRadioColor,
                                    unselectedColor = UnselectedRadioColor
                                )
                            )
                            // An empty period string is the all-periods choice and shows a fixed
                            // label instead.
                            Text(text = item.period.ifEmpty { "전체기간" })
                        }
                        // The date range box appears only under the item that allows direct input,
                        // directly beneath its radio row.
                        if (item.isDirectInput()) {
                            // The outer horizontal padding comes before the border, so the border
                            // is inset from the sheet edges, while the vertical padding after it
                            // is inside the border.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .border(1.dp, DateBoxBorderColor)
                                    .padding(vertical = 16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The start date is shown hyphen-formatted through DateUtils.
                                // Tapping it sends OnClickStartDate with the item's current start
                                // value.
                                Text(
                                    text = DateUtils.toHyphenDate(DateTime(item.startDate)),
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = {
                                                viewModel.dispatch(DatePickerAction.OnClickStartDate(item.startDate))
                                            }
                                        ),
                                    textAlign = TextAlign.Center,
                                    style = AppTheme.typography.body
                                )
                                // The separator takes its natural width, and the two weighted
                                // dates split the remaining space equally.
                                Text(text = "-")
                                // Mirrors the start date text but sends OnClickEndDate with the
                                // item's end value.
                                Text(
                                    text = DateUtils.toHyphenDate(DateTime(item.endDate)),
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = {
                                                viewModel.dispatch(DatePickerAction.OnClickEndDate(item.endDate))
                                            }
                                        ),
                                    textAlign = TextAlign.Center,
                                    style = AppTheme.typography.body
                                )
                            }
                        }
                    }
                }
                // Spaces the item list away from the confirm button.
                Spacer(modifier = Modifier.height(10.dp))
                // The confirm button submits the first selected item, and does nothing when no
                // item is selected.
                DDSToggleYellowButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 8.dp,
                            bottom = 16.dp
                        ),
                    text = "확인",
                    checked = true,
                    enabled = true,
                    padding = CheckBoxPadding.LargePadding(),
                    onClick = {
                        filterState.items.firstOrNull { it.isSelected }?.let {
                            // This dispatch does not close the sheet. The sheet closes only when
                            // the view model answers with SendToFilterResult, handled by the
                            // effect collector above.
                            viewModel.dispatch(
                                DatePickerAction.OnClickSubmitButton(it.period, it.startDate, it.endDate)
                            )
                        }
                    }
                )
            }
        }

    }
}
