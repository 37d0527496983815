/*
 * Builds a reception screen: a scrolling list above a fixed row of previous and next buttons, with
 * a snackbar docked just above that row. The list holds a title, two collapsible sections made by
 * addSection, an optional grid of symptom details made by addGridSection, and optional comment and
 * recent-payment blocks. The caller owns all the data: expansion flags, lists and enablement come
 * in as parameters, and every tap goes back out through a callback. Only the scroll position and
 * the snackbar state, read from LocalSnackBarController, are held here.
 */
package app.reception

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import app.compose.extension.withViewIdSemantics
import app.designsystem.compose.SnackBar
import app.reception.ReceptionInformationState.TelvoLinState.TelvoLin
import app.reception.ReceptionInformationState.SectionState
import app.reception.ReceptionInformationState.SymptomState.Symptom
import app.resources.R
import app.ui.common.LocalSnackBarController
import app.ui.common.ReceptionBottomButton
import design.theme.AppTheme
import design.theme.ButtonDisabled
import design.theme.ButtonPrimary
import design.theme.ButtonSecondary
import reception.comment.CommentSection
import reception.comment.TelvoLinSectionItem
import reception.comment.RecentPaymentSection
import reception.comment.renderOnlyTitle
import reception.comment.renderSectionTitle
import reception.comment.renderSymptomDetailList
import reception.comment.renderSymptomItem

@Composable
fun ReceptionInformationScreen(
    receptionUserNames: String,
    telvoLinTitle: String,
    telvoLinSubTitle: String,
    telvoLinExpanded: Boolean,
    telvoLinList: List<TelvoLin>,
    telvoLinSectionState: SectionState,
    onClickTelvoLinTitle: () -> Unit,
    onClickTelvoLinItem: (id: String) -> Unit,
    symptomTitle: String,
    symptomSubTitle: String,
    symptomExpanded: Boolean,
    symptomList: List<Symptom>,
    symptomListSectionState: SectionState,
    showSymptomDetail: Boolean,
    onClickSymptomTitle: () -> Unit,
    onClickSymptomItem: (id: String) -> Unit,
    onClickRecentPayment: () -> Unit,
    symptomDetailList: List<String>,
    onClickSymptomDetailItem: (item: String) -> Unit,
    showComment: Boolean,
    comment: String,
    showPayment: Boolean,
    paymentMethodName: String,
    paymentName: String,
    paymentCardNum: String,
    paymentNickName: String,
    onClickComment: () -> Unit,
    isNextEnabled: Boolean,
    onClickPrevButton: () -> Unit,
    onClickNextButton: () -> Unit
) {
    val snackBarController = LocalSnackBarController.current
    // Collects with lifecycle awareness, so the snackbar state only updates while the screen's
    // lifecycle is at least started.
    val snackBarState by snackBarController.stateFlow.collectAsStateWithLifecycle()
    val scrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // This is the list index of the symptom section title, not a count. Indices run: 0 is the
    // title, 1 a divider, 2 the telvoLin title, then n telvoLin rows, then a divider, then the
    // symptom title at n + 4. With 3 rows, that is 7. The index holds whether or not telvoLin is
    // expanded, because collapsed rows stay in the list.
    val itemCount = telvoLinList.size + 4
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (listRef, bottomRef, snackBarRef) = createRefs()

        LazyColumn(
            modifier = Modifier
                .constrainAs(listRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(bottomRef.top)
                    // The list stretches only down to the top of the button row, so its end never
                    // sits under the buttons.
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth()
                .background(Color.White)
                .animateContentSize(),
            state = scrollState,
            contentPadding = PaddingValues(bottom = 220.dp)
        ) {

            item {
                renderOnlyTitle(receptionUserNames)
            }

            item {
                HorizontalDivider()
            }

            // When this section collapses, the list scrolls back to index 2, which is this
            // section's title.
            addSection(
                "telvoLin",
                telvoLinList,
                telvoLinTitle,
                telvoLinSubTitle,
                telvoLinExpanded,
                telvoLinSectionState,
                onClickTelvoLinTitle,
                { coroutineScope.launch { scrollState.animateScrollToItem(2) } }
            ) { item ->
                TelvoLinSectionItem(
                    item.isSelected,
                    item.name,
                    item.department,
                    item.distance,
                    item.waitingCount,
                    item.waitingTime,
                    item.address,
                    item.isOpen,
                    item.isReservable
                ) { onClickTelvoLinItem(item.id) }
            }

            item {
                HorizontalDivider()
            }

            addSection(
                "symptom",
                symptomList,
                symptomTitle,
                symptomSubTitle,
                symptomExpanded,
                symptomListSectionState,
                { onClickSymptomTitle() },
                { coroutineScope.launch { scrollState.animateScrollToItem(itemCount) } }
            ) { item ->
                renderSymptomItem(
                    item.name,
                    item.isSelected
                ) { onClickSymptomItem(item.id) }
            }

            // The detail grid comes after the symptom rows and only exists while showSymptomDetail
            // is true.
            if (showSymptomDetail) {
                addGridSection(
                    list = symptomDetailList,
                    title = "발생증상",
                    sectionItemContent = { items ->
                        renderSymptomDetailList(items) {
                            onClickSymptomDetailItem(it)
                        }
                    }
                )
            }

            if (showComment) {
                item {
                    HorizontalDivider()
                }

                item {
                    CommentSection(comment) {
                        onClickComment()
                    }
                }
            }

            if (showPayment) {
                // Comment and payment share one leading divider. If the comment is shown, its
                // divider comes first and none goes between comment and payment. If only payment
                // is shown, it adds the divider itself.
                if (!showComment) {
                    item {
                        HorizontalDivider()
                    }
                }

                item {
                    RecentPaymentSection(
                        paymentName,
                        paymentCardNum,
                        paymentNickName
                    ) {
                        onClickRecentPayment()
                    }
                }
            }
        }

        SnackBar(
            snackBarState.message,
            snackBarState.isVisible,
            Modifier.constrainAs(snackBarRef) {
                // Docks the snackbar to the top of the button row, so it shows above the buttons
                // instead of covering them.
                bottom.linkTo(bottomRef.top)
                height = Dimension.wrapContent
            }
        ) { snackBarController.dismiss() }

        Row(
            modifier = Modifier
                .constrainAs(bottomRef) {
                    // The list and the button row link to each other, and the row wraps its
                    // content height. The row therefore sizes to the buttons, and the list takes
                    // all the space that is left.
                    top.linkTo(listRef.bottom)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.wrapContent
                }
                .background(Color.White)
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp)
                .padding(horizontal = 16.dp)
        ) {
            // The previous button is always enabled and has a fixed 62dp width.
            ReceptionBottomButton(
                Modifier
                    .withViewIdSemantics(viewId = "이전 버튼")
                    .width(62.dp),
                ButtonSecondary,
                stringResource(R.string.prev),
                true
            ) { onClickPrevButton() }

            // The next button fills the rest of the row. isNextEnabled sets both its colour and
            // whether it takes clicks.
            ReceptionBottomButton(
                Modifier
                    .withViewIdSemantics(viewId = "다음 버튼")
                    .padding(start = 8.dp)
                    .fillMaxWidth(1f),
                if (isNextEnabled) ButtonPrimary else ButtonDisabled,
                stringResource(R.string.next),
                isNextEnabled
            ) { onClickNextButton() }
        }
    }
}

@Composable
private fun SectionDivider(list: List<*>, index: Int) {
    // Adds transparent space after each row: 12dp between rows and 28dp after the last one, which
    // closes the section.
    if (index != list.lastIndex) HorizontalDivider(
        thickness = 12.dp,
        color = Color.Transparent
    ) else HorizontalDivider(thickness = 28.dp, color = Color.Transparent)
}

/**
 * Adds a title item, then one lazy item per chunk of columnCount entries. For example, 7 entries
 * with a columnCount of 3 give rows of 3, 3 and 1, so the last row can be short. An empty list
 * still gives the title and the trailing item. A columnCount of zero or less makes chunked throw.
 */
fun <T> LazyListScope.addGridSection(
    columnCount: Int = 3,
    list: List<T>,
    title: String,
    sectionItemContent: @Composable LazyItemScope.(items: List<T>) -> Unit
) { // 목록을 columnCount 개씩 묶어 한 줄씩 표시
    item {
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            style = AppTheme.typography.title
        )
    }

    val rows = list.chunked(columnCount)
    items(rows) { rowItems ->
        sectionItemContent(rowItems)
    }

    // Adds a final item with no visible content after the grid rows.
    item {
        Spacer(modifier = Modifier.width(0.dp))
    }
}

/**
 * Emits a keyed title item followed by one item per entry. Collapsing does not remove rows from
 * the list; it only animates their content away, so item indices stay the same whatever the
 * expansion state.
 */
private fun <T> LazyListScope.addSection(
    key: String,
    list: List<T>,
    title: String,
    subTitle: String,
    expanded: Boolean,
    sectionState: SectionState,
    onClickTitle: () -> Unit,
    onCollapse: () -> Unit,
    itemContent: @Composable LazyItemScope.(item: T) -> Unit
) {
    // The key must be unique among all items in the LazyColumn, so each section needs a distinct
    // key string.
    item(key = key) {
        renderSectionTitle(
            title,
            subTitle,
            expanded,
            sectionState,
            onClickTitle
        )
        // 섹션이 접히면 onCollapse 호출
        val wasExpanded = remember { mutableStateOf(expanded) }
        // Runs again each time expanded changes. wasExpanded starts as the current value, so the
        // first composition never fires onCollapse. This also holds when the title item scrolls
        // out and is composed again.
        LaunchedEffect(expanded) {
            // Only a change from true to false fires onCollapse; expanding does nothing.
            if (wasExpanded.value && !expanded) {
                onCollapse()
            }
            // This update must come after the check. Doing it first would hide the change and stop
            // onCollapse from ever firing.
            wasExpanded.value = expanded
        }
    }

    // The index is only used to tell the last row apart in SectionDivider.
    itemsIndexed(list) { index, item ->
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn(tween(256)) + expandVertically(tween(256)),
            exit = fadeOut(tween(256)) + shrinkVertically(tween(256))
        ) {
            // Row content and its spacer fade and resize together over the same 256 ms timing.
            itemContent(item)
        }
        // The spacer has its own AnimatedVisibility, so collapsing also removes the spacing
        // instead of leaving empty gaps.
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn(tween(256)) + expandVertically(tween(256)),
            exit = fadeOut(tween(256)) + shrinkVertically(tween(256))
        ) {
            SectionDivider(list, index)
        }
    }
}
