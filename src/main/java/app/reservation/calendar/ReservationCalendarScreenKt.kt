/*
 * Builds a reservation screen in Jetpack Compose: a month header with previous and next arrows, a
 * seven-column day grid, rows of time slots grouped by hour, a summary bar, a snackbar and a pair
 * of bottom buttons. CalendarScreen is the entry point. It fills one LazyColumn through the
 * calendar and timeTable LazyListScope extensions, which draw CalendarItem cells and TimeList rows
 * of TimeItem buttons. All data comes in as parameters and every tap goes back out through
 * callbacks, so selection is never stored here. Only the scroll position, a coroutine scope and
 * the snackbar state read from LocalSnackBarController live in this composable.
 */
package app.reservation.calendar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.compose.extension.withViewIdSemantics
import app.reservation.calendar.CalendarUiState.CalendarTable
import app.reservation.calendar.CalendarUiState.TimeTable
import app.designsystem.compose.SnackBar as SnackBarHandler
import design.R as DesignR
import design.theme.AppTheme
import design.theme.BorderDefault
import design.theme.ButtonDisabled
import design.theme.ButtonEnabled
import design.theme.DisabledBackground
import design.theme.Gray700
import design.theme.Purple
import design.theme.SelectedBackground
import design.theme.TextDisabled
import kotlinx.coroutines.launch
import reception4.LocalSnackBarController
import reception4.ReceptionBottomButton as ReceptionButton
import reception4.debounceClickable

/**
 * Header labels for the day grid, paired with their text colors. The list's size also sets the
 * grid's column count and the span of the trailing spacer, so the day cells in calendarItems must
 * be laid out to match this order.
 */
private val weekdayLabels =
    listOf(
        "일" to Color(0xFFF67778),
        "월" to Gray700,
        "화" to Gray700,
        "수" to Gray700,
        "목" to Gray700,
        "금" to Gray700,
        "토" to Color(0xFF308DEB)
    )

/**
 * Draws one square day cell. Border color is checked in the order selected, possible, then
 * transparent, while the background checks impossible (past) first, so a past day that is also
 * selected keeps the disabled fill but gets the selected border. The label is gray only when the
 * day is possible and not impossible; otherwise it uses the disabled text color.
 */
@Composable
fun CalendarItem(
    text: String,
    isPossible: Boolean = true,
    isImpossible: Boolean,
    isSelected: Boolean,
    isBetween: Boolean = false,
    onClick: () -> Unit = {},
) {
    Box(
        modifier =
            Modifier
                .clip(RoundedCornerShape(8.dp))
                .aspectRatio(1f)
                .border(
                    width = 1.dp,
                    color =
                        if (isSelected) {
                            Purple
                        } else if (isPossible) {
                            BorderDefault
                        } else {
                            Color.Transparent
                        },
                    shape = RoundedCornerShape(8.dp)
                ).background(
                    if (isImpossible) {
                        DisabledBackground
                    } else if (isSelected) {
                        SelectedBackground
                    } else if (isPossible) {
                        Color.White
                    } else {
                        Color.Transparent
                    }
                ).then(
                    if (isPossible) {
                        Modifier.clickable { onClick() }
                    } else if (isImpossible) {
                        Modifier.clickable { onClick() }
                    } else {
                        Modifier.clickable { onClick() }
                    }
                )
    ) {
        Text(
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .withViewIdSemantics(viewId = "날짜"),
            text = text,
            style = AppTheme.typography.label.copy(color = if (!isImpossible && isPossible) Gray700 else TextDisabled)
        )
        // isBetween is fed from hasSchedule in calendar, so the dot marks days that have a
        // schedule.
        if (isBetween) {
            // Small dot in the top end corner of the day cell
            Canvas(
                modifier =
                    Modifier
                        .padding(top = 6.dp, end = 6.dp)
                        .size(4.dp)
                        .align(Alignment.TopEnd)
            ) {
                drawCircle(Gray700)
            }
        }
    }
}

/**
 * Draws one time slot as a RowScope extension, so weight(1f) can give every slot in a TimeList row
 * the same share of width. Only slots with isPossibility set get a click handler, and the handler
 * passes the slot's own text back, so the time label string is what identifies the slot to
 * callers.
 */
@Composable
fun RowScope.TimeItem(
    text: String,
    isPossibility: Boolean,
    isSelected: Boolean,
    onCheckedTime: (String) -> Unit
) {
    Box(
        modifier =
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .border(
                    1.dp,
                    if (!isPossibility) {
                        Color.Transparent
                    } else if (isSelected) {
                        Purple
                    } else {
                        BorderDefault
                    },
                    shape = RoundedCornerShape(4.dp)
                ).background(
                    if (!isPossibility) {
                        DisabledBackground
                    } else if (isSelected) {
                        SelectedBackground
                    } else {
                        Color.White
                    },
                    shape = RoundedCornerShape(4.dp)
                ).withViewIdSemantics(viewId = "시간 버튼")
                .then(
                    if (isPossibility) {
                        Modifier.clickable { onCheckedTime(text) }
                    } else {
                        Modifier
                    }
                )
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            style = AppTheme.typography.caption.copy(color = if (isPossibility) Gray700 else TextDisabled)
        )
    }
}

/**
 * Lays out one 40dp-high row of time slots. It assumes at most four items per row, which timeTable
 * ensures by chunking. If the row is short it adds weighted spacers for the missing slots. For
 * example, 3 items give remainder 3, so one spacer takes the fourth place and each slot keeps a
 * quarter-width share instead of stretching to a third.
 */
@Composable
fun TimeList(
    timeItems: List<TimeTable.Time>,
    onCheckedTime: (String) -> Unit = { _ -> }
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(40.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A full row of 4 gives remainder 0 and adds no spacers. With more than 4 items the spacer
        // count would not match this row.
        val remainder = timeItems.size % 4
        timeItems.forEach {
            TimeItem(
                text = it.time,
                isPossibility = it.status == TimeTable.Status.POSSIBILITY,
                isSelected = it.isSelected,
                onCheckedTime = { time -> onCheckedTime(time) }
            )
        }
        // Fill the rest of an incomplete row so every slot keeps the same width
        if (remainder != 0) {
            repeat(4 - remainder) {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Adds the month header, an optional notice that no dates are open, and the day grid as items of
 * the caller's LazyColumn. Month navigation and day taps are not handled here; they are all
 * forwarded to the callbacks passed in.
 */
fun LazyListScope.calendar(
    currentDate: String,
    currentMonth: String,
    isShowLatestPrevBtn: Boolean,
    calendarItems: List<CalendarTable>,
    onClickPrevMonth: () -> Unit,
    onClickDebouncePrevMonth: () -> Unit,
    onClickNextMonth: () -> Unit,
    onClickDebounceNextMonth: () -> Unit,
    onClickPossibleCalendarItem: (String) -> Unit,
    onClickImPossibleCalendarItem: (String) -> Unit
) {
    item {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(top = 27.dp, bottom = 10.dp)
        ) {
            // The previous-month control is enabled and its arrow drawn only when
            // isShowLatestPrevBtn is false, so at the earliest allowed month it is an empty,
            // non-clickable box. How onClick and debouncedClick differ is up to debounceClickable.
            Box(
                modifier =
                    Modifier
                        .debounceClickable(
                            enabled = !isShowLatestPrevBtn,
                            onClick = onClickPrevMonth,
                            debouncedClick = { onClickDebouncePrevMonth() }
                        ).align(Alignment.CenterStart)
            ) {
                if (!isShowLatestPrevBtn) {
                    Image(
                        imageVector = ImageVector.vectorResource(DesignR.drawable.ic_arrow),
                        contentDescription = null,
                        modifier = Modifier.rotate(-90f)
                    )
                }
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = currentDate,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline.copy(fontSize = 24.sp)
            )
            // Unlike the previous arrow, the next-month arrow is always drawn and passes no
            // enabled flag, so it stays clickable in every month.
            Image(
                imageVector = ImageVector.vectorResource(DesignR.drawable.ic_arrow),
                contentDescription = null,
                modifier =
                    Modifier
                        .rotate(90f)
                        .debounceClickable(
                            onClick = onClickNextMonth,
                            debouncedClick = { onClickDebounceNextMonth() }
                        ).align(Alignment.CenterEnd)
            )
        }
    }
    // Shows the notice only when the month has cells and none of them has POSSIBILITY status. An
    // empty calendarItems list, such as before data loads, does not trigger it.
    if (calendarItems.isNotEmpty() && calendarItems.none { it.status == CalendarTable.Status.POSSIBILITY }) {
        item {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = 16.dp)
                        .width(328.dp)
                        .height(48.dp)
                        .background(Color(0xFFFFFBDB), RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(DesignR.drawable.ic_info),
                    contentDescription = null
                )
                // The message puts currentMonth in front of a fixed sentence saying no dates can
                // be booked right now.
                Text(
                    modifier = Modifier.weight(1f),
                    text = "${currentMonth}은 지금 예약 가능한 날짜가 없습니다.",
                    style = AppTheme.typography.body
                )
            }
        }
    }
    item {
        // A vertical grid nested inside a vertically scrolling LazyColumn item needs a bounded
        // height, and Compose rejects unbounded nested scrolling. heightIn(max = 328.dp) supplies
        // that bound, so a month needing more height than that scrolls inside the grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(weekdayLabels.size),
            modifier =
                Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp)
                    .heightIn(max = 328.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The header labels go in as the first grid items, so the day cells that follow must
            // start on the correct weekday. Any leading blank cells have to come from
            // calendarItems itself.
            items(weekdayLabels) {
                Text(
                    text = it.first,
                    textAlign = TextAlign.Center,
                    color = it.second,
                    style = AppTheme.typography.label
                )
            }
            // The tap is routed by status alone. A POSSIBILITY day goes to the possible callback
            // and every other status to the impossible one, whether or not the day is past.
            items(calendarItems) { item ->
                CalendarItem(
                    text = item.day,
                    isPossible = item.status == CalendarTable.Status.POSSIBILITY,
                    isImpossible = item.isPast,
                    isSelected = item.isSelected,
                    isBetween = item.hasSchedule,
                    onClick = {
                        if (item.status == CalendarTable.Status.POSSIBILITY) {
                            onClickPossibleCalendarItem(item.date)
                        } else {
                            onClickImPossibleCalendarItem(item.date)
                        }
                    }
                )
            }
            // Spanning all seven columns puts this 8dp spacer on its own line below the last week,
            // whatever the remainder of the grid.
            item(span = { GridItemSpan(weekdayLabels.size) }) {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Emits one LazyColumn item per TimeTable: an hour heading and its slots split into rows of four.
 * Each slot tap passes the time text to onCheckedTime without changing any state here.
 */
fun LazyListScope.timeTable(
    timeItems: List<TimeTable>,
    onCheckedTime: (String) -> Unit
) {
    for (timeTable in timeItems) {
        item {
            Column(
                modifier =
                    Modifier
                        .padding(top = 32.dp)
                        .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "${timeTable.hour} 시",
                    style = AppTheme.typography.subtitle
                )
                // chunked(4) keeps each TimeList at four or fewer items, which its spacer padding
                // depends on. For example, 10 times give rows of 4, 4 and 2, and the last row gets
                // two spacers.
                timeTable.times.chunked(4).forEach {
                    TimeList(it, onCheckedTime)
                }
            }
        }
    }
}

/**
 * Composes the full screen in a ConstraintLayout. The list fills the space above the bottom
 * buttons. The summary bar and the snackbar are also anchored to the top of the buttons, so they
 * sit over the bottom edge of the list rather than taking space from it.
 */
@Composable
fun CalendarScreen(
    userName: String,
    currentDate: String,
    currentMonth: String,
    selectedDateTime: String,
    isShowLatestPrevBtn: Boolean,
    nextScheduleDescription: String,
    calendarItems: List<CalendarTable>,
    timeItems: List<TimeTable>,
    isNextEnabled: Boolean,
    isShowEnabledTimeList: Boolean,
    onClickPrevMonth: () -> Unit,
    onClickDebouncePrevMonth: () -> Unit,
    onClickNextMonth: () -> Unit,
    onClickDebounceNextMonth: () -> Unit,
    onClickPossibleCalendarItem: (String) -> Unit,
    onClickImPossibleCalendarItem: (String) -> Unit,
    onClickTime: (String) -> Unit,
    onCheckedPossibleTime: (String) -> Unit,
    onClickPrevButton: () -> Unit,
    onClickNextButton: () -> Unit
) {
    val snackBarController = LocalSnackBarController.current
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // snackbar changes are picked up while the screen is visible.
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // The list state is hoisted here so the time-slot callback can scroll the list from outside
    // the LazyColumn.
    val listState = rememberLazyListState()
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        val (list, buttons, reservationBar, snackBar) = createRefs()
        LazyColumn(
            modifier =
                Modifier
                    .constrainAs(list) {
                        top.linkTo(parent.top)
                        bottom.linkTo(buttons.top)
                        // fillToConstraints sizes the list to the gap between the parent top and
                        // the buttons. This depends on the buttons being linked back to
                        // list.bottom below.
                        height = Dimension.fillToConstraints
                    }.background(Color.White),
            state = listState,
            contentPadding = PaddingValues(bottom = 112.dp)
        ) {
            calendar(
                currentDate = currentDate,
                currentMonth = currentMonth,
                isShowLatestPrevBtn = isShowLatestPrevBtn,
                calendarItems = calendarItems,
                onClickPrevMonth = onClickPrevMonth,
                onClickDebouncePrevMonth = onClickDebouncePrevMonth,
                onClickNextMonth = onClickNextMonth,
                onClickDebounceNextMonth = onClickDebounceNextMonth,
                onClickPossibleCalendarItem = onClickPossibleCalendarItem,
                onClickImPossibleCalendarItem = onClickImPossibleCalendarItem
            )
            // The schedule description and time slots appear only when isShowEnabledTimeList is
            // set. The description item is also skipped when its text is empty.
            if (isShowEnabledTimeList) {
                if (nextScheduleDescription.isNotEmpty()) {
                    item {
                        Text(
                            modifier =
                                Modifier
                                    .padding(top = 32.dp)
                                    .padding(horizontal = 16.dp),
                            text = nextScheduleDescription,
                            style = AppTheme.typography.body
                        )
                    }
                }
                // On a slot tap, onCheckedPossibleTime runs before onClickTime, and then the list
                // animates to its last item. coerceAtLeast(0) keeps the index at 0 when the list
                // reports no items. The scroll reads the item count at tap time, so items added by
                // the callbacks afterwards are not counted.
                timeTable(timeItems) { time ->
                    onCheckedPossibleTime(time)
                    onClickTime(time)
                    coroutineScope.launch {
                        listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
                    }
                }
            }
        }
        // The summary bar is composed only while selectedDateTime is non-empty, so an empty string
        // hides it entirely.
        if (selectedDateTime.length > 0) {
            Row(
                modifier =
                    Modifier
                        .constrainAs(reservationBar) {
                            bottom.linkTo(buttons.top)
                        }.fillMaxWidth()
                        .background(Color(0xCC57626E))
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The user name takes the remaining width and is cut with an ellipsis on one line,
                // so the date text next to it always stays whole.
                Text(
                    modifier = Modifier.weight(1f).wrapContentHeight(),
                    text = userName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.caption.copy(color = Color.White)
                )
                Text(
                    modifier =
                        Modifier
                            .withViewIdSemantics(viewId = "예약희망일")
                            .wrapContentWidth(),
                    text = "-" + selectedDateTime,
                    style = AppTheme.typography.caption.copy(color = Color.White)
                )
            }
        }
        // The snackbar's message and visibility come from the collected controller state, and its
        // dismiss action calls back into that same controller.
        SnackBarHandler(
            snackBarState.message,
            snackBarState.visible,
            Modifier.constrainAs(snackBar) {
                bottom.linkTo(buttons.top)
            },
            { snackBarController.dismiss() }
        )
        // The button row is linked top to list.bottom and bottom to parent.bottom, which together
        // with the list's own links keeps the list ending exactly at the buttons.
        Row(
            modifier =
                Modifier
                    .constrainAs(buttons) {
                        top.linkTo(list.bottom)
                        bottom.linkTo(parent.bottom)
                    }.background(Color.White)
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 16.dp)
                    .padding(horizontal = 16.dp)
        ) {
            // The previous button is always enabled, with a fixed 62dp width.
            ReceptionButton(
                Modifier
                    .withViewIdSemantics(viewId = "이전 버튼")
                    .width(62.dp),
                BorderDefault,
                stringResource(R.string.prev),
                true,
                { onClickPrevButton() }
            )
            // The next button's color and enabled flag both come from isNextEnabled, so the two
            // always agree. fillMaxWidth lets it take all the space left after the previous button
            // and the 8dp gap.
            ReceptionButton(
                Modifier
                    .withViewIdSemantics(viewId = "다음 버튼")
                    .padding(start = 8.dp)
                    .fillMaxWidth(1f),
                if (isNextEnabled) ButtonEnabled else ButtonDisabled,
                stringResource(R.string.next),
                isNextEnabled,
                { onClickNextButton() }
            )
        }
    }
}
