/*
 * Builds the search filter screen in Compose. SearchFilterRoute splits the view model's stateFlow
 * into one value per field and passes those values, with view model methods as callbacks, into
 * SearchFilterScrollScreen. SearchFilterScrollScreen lays out its sections as items of a
 * two-column lazy grid and puts an apply button at the bottom. None of these composables keep
 * local state: every tap goes up through a callback, and the screen shows the change only when the
 * view model emits a new state. The toolbar sits in the Scaffold top bar, and a loading spinner
 * and a snackbar are drawn over the content.
 */
package com.valdevio.dallalia.feature.search.filter

import app.designsystem.semantics.contentDescription
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSButton
import app.designsystem.compose.DDSLineButton
import app.designsystem.compose.SnackBar
import app.designsystem.compose.SelectionState
import kotlinx.coroutines.flow.map
import app.search.filter.SearchFilterSelectionItem
import resources.R
import app.core.SnackBarController
import design.theme.AppColors.SelectedBackground as AccentBackgroundColor
import design.theme.AppColors.primary as AccentColor
import design.theme.AppColors.borderSelected as AccentTrackColor
import design.theme.DDSTheme
import app.designsystem.theme.BorderColor
import design.theme.AppColors.checkmarkColor as CheckmarkColor
import design.theme.AppTheme as DesignTheme
import design.theme.AppColors.backgroundGray as GrayBackgroundColor
import design.theme.AppColors.LineColor
import design.theme.AppColors.TextPrimary as TitleTextColor

/**
 * Stateless body of the filter screen: every displayed value arrives as a parameter and every
 * interaction leaves through a callback. The caller decides what each callback does; this function
 * only routes each one to its section. The grid and the apply button are siblings in one Box, so
 * the button overlays the grid instead of scrolling with it.
 */
@Composable
private fun SearchFilterScrollScreen(
    isAutoPayment: Boolean,
    isMobileDocument: Boolean,
    isParkingAvailable: Boolean,
    isMedicalUnionAllowed: Boolean,
    onAutoPaymentChange: (Boolean) -> Unit,
    onMobileDocumentChange: (Boolean) -> Unit,
    onParkingAvailableChange: (Boolean) -> Unit,
    onMedicalUnionAllowedChange: (Boolean) -> Unit,
    themeList: List<SearchFilterSelectionItem>,
    detailSectionClicked: (SearchFilterSelectionItem) -> Unit,
    facilityList: List<SearchFilterSelectionItem>,
    facilitySectionClicked: (SearchFilterSelectionItem) -> Unit,
    specialOptionList: List<SearchFilterSelectionItem>,
    specialOptionClicked: (SearchFilterSelectionItem) -> Unit,
    isSpecialToggle: Boolean,
    specialistsToggle: (Boolean) -> Unit,
    onApplyClick: () -> Unit,
) {
    // The white background fills the area behind the overlaid button, so grid content that scrolls
    // under the button's padding is covered rather than showing through.
    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
    ) {
        // Two fixed columns let the theme and facility chips sit two per row. Every other item
        // spans both columns. The 76dp bottom padding reserves room at the end of the scroll so
        // the last items can be scrolled clear of the button fixed at the bottom.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(bottom = 76.dp)
        ) {
            // The call order here is the top-to-bottom order of the sections, because each helper
            // appends items to the same grid scope.
            addServiceSection(
                isAutoPayment,
                onAutoPaymentChange::invoke,
                isMobileDocument,
                onMobileDocumentChange::invoke
            )
            addParkingSection(isParkingAvailable, onParkingAvailableChange::invoke)
            addSpecialistSection(isMedicalUnionAllowed, onMedicalUnionAllowedChange::invoke)
            // The theme and facility sections share the same chip layout. Only their list and
            // click callback differ.
            addThemeSection(themeList, detailSectionClicked::invoke)
            addFacilitySection(facilityList, facilitySectionClicked::invoke)
            // The equipment section receives the list already cut down for the collapsed or
            // expanded state, together with the flag that drives its "more" button.
            addEquipmentSection(
                specialOptionList,
                isSpecialToggle,
                specialOptionClicked::invoke,
                specialistsToggle::invoke
            )
        }

        // 하단 고정 버튼
        DDSButton(
            modifier = Modifier
                .background(Color.White)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            text = "필터 적용",
            state = SelectionState.SELECTED,
            size = CheckBoxPadding.LargePadding(),
            color = AccentColor,
            onClick = onApplyClick::invoke
        )
    }
}

// 서비스 (SwitchButton)
private fun LazyGridScope.addServiceSection(
    isAutoPayment: Boolean,
    onAutoPaymentChange: (Boolean) -> Unit,
    isMobileDocument: Boolean,
    onMobileDocumentChange: (Boolean) -> Unit
) {
    // The whole service block is one grid item spanning both columns, so both switches and the
    // gray separator below them scroll as a single unit.
    item(span = { GridItemSpan(2) }) {
        Column {
            Column(
                modifier = Modifier.padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 14.dp)
            ) {
                Text(
                    text = "간편 서비스",
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = TitleTextColor,
                    style = DesignTheme.textStyles.bold
                )
                // Each switch passes the new checked value straight to its callback. The screen
                // flips only after the caller feeds back a new isAutoPayment.
                SetSwitchButton(
                    label = "자동결제",
                    isChecked = isAutoPayment,
                    onCheckedChange = onAutoPaymentChange::invoke,
                    description = "자동결제 토글버튼"
                )
                // A 2dp empty gap between the two switch rows.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(2.dp)
                )
                SetSwitchButton(
                    label = "모바일 서류",
                    isChecked = isMobileDocument,
                    onCheckedChange = onMobileDocumentChange::invoke,
                    description = "모바일서류발급 토글버튼"
                )
            }
            // A 10dp gray band closes the section. The parking and specialist sections end with
            // the same band.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(10.dp)
                    .background(GrayBackgroundColor)
            )
        }
    }
}

// 주차장 (CheckButton)
private fun LazyGridScope.addParkingSection(
    toggleState: Boolean,
    onToggle: (Boolean) -> Unit
) {
    // A single full-width row. The row and its checkbox both report the inverted toggleState
    // through onToggle.
    item(span = { GridItemSpan(2) }) {
        Column {
            SetCheckButton(
                modifier = Modifier
                    .contentDescription(description = "주차장 체크박스")
                    .padding(start = 16.dp, top = 16.dp, end = 4.dp, bottom = 14.dp),
                label = "주차장",
                isChecked = toggleState,
                onCheckedChange = onToggle::invoke
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(10.dp)
                    .background(GrayBackgroundColor)
            )
        }
    }
}

// 전문의 (CheckButton)
private fun LazyGridScope.addSpecialistSection(
    toggleState: Boolean,
    onToggle: (Boolean) -> Unit
) {
    // Same layout as the parking section, with only the description, label and state changed.
    item(span = { GridItemSpan(2) }) {
        Column {
            SetCheckButton(
                modifier = Modifier
                    .contentDescription(description = "전문의 체크박스")
                    .padding(start = 16.dp, top = 16.dp, end = 4.dp, bottom = 14.dp),
                label = "전문의",
                isChecked = toggleState,
                onCheckedChange = onToggle::invoke
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(10.dp)
                    .background(GrayBackgroundColor)
            )
        }
    }
}

// 테마
private fun LazyGridScope.addThemeSection(
    items: List<SearchFilterSelectionItem>,
    onItemEvent: (SearchFilterSelectionItem) -> Unit
) {
    // The header spans both columns, so the first chip always starts in the left column at index
    // 0. SetSelectionItem's even/odd padding depends on this.
    item(span = { GridItemSpan(2) }) {
        // 테마 헤더
        Text("테마", Modifier.padding(start = 16.dp, top = 30.dp), color = TitleTextColor, style = DesignTheme.textStyles.bold)
    }

    // Each chip is keyed by item id so the grid can keep track of items when the list changes.
    // Compose requires lazy keys to be unique, so duplicate ids in the list fail at runtime.
    this.items(
        count = items.size,
        key = { index -> items[index].id }
    ) { index ->
        val item = items[index]
        // total is passed as lastIndex, not size, so SetSelectionItem can compare row numbers
        // directly. For 5 items, total is 4 and only index 4 falls in row 2.
        SetSelectionItem(
            label = item.title,
            selected = item.isSelected,
            index = index,
            total = items.lastIndex,
            onClick = { onItemEvent(item) }
        )
    }
}

// 시설
private fun LazyGridScope.addFacilitySection(
    items: List<SearchFilterSelectionItem>,
    onItemEvent: (SearchFilterSelectionItem) -> Unit
) {
    item(span = { GridItemSpan(2) }) {
        // 시설 헤더
        Text("시설", Modifier.padding(start = 16.dp, top = 30.dp), color = TitleTextColor, style = DesignTheme.textStyles.bold)
    }

    this.items(
        count = items.size,
        key = { index -> items[index].id }
    ) { index ->
        val item = items[index]
        SetSelectionItem(
            label = item.title,
            selected = item.isSelected,
            index = index,
            total = items.lastIndex,
            onClick = { onItemEvent(item) }
        )
    }
}

// 장비 (CheckButton 목록, 더보기)
private fun LazyGridScope.addEquipmentSection(
    items: List<SearchFilterSelectionItem>,
    moreToggleState: Boolean,
    onItemEvent: (SearchFilterSelectionItem) -> Unit,
    onMoreToggle: (Boolean) -> Unit
) {
    // The header is followed by one full-width checkbox row per item and then the toggle button.
    // The rows have no keys, so the grid identifies them by position.
    item(span = { GridItemSpan(2) }) {
        // 장비 헤더
        Text("장비", Modifier.padding(start = 16.dp, top = 30.dp), color = TitleTextColor, style = DesignTheme.textStyles.bold)
    }

    // Each equipment row ignores the Boolean from SetCheckButton and sends the whole item to
    // onItemEvent. Any tap therefore reports the item, and the item's new selection is left to the
    // receiver.
    this.items(
        items = items,
        span = { GridItemSpan(2) }
    ) { item ->
        SetCheckButton(
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 4.dp),
            label = item.title,
            isChecked = item.isSelected,
            onCheckedChange = { onItemEvent(item) }
        )
    }

    // The toggle button reports the opposite of the current expanded flag. Its arrow points up
    // while expanded and down while collapsed.
    item(span = { GridItemSpan(2) }) {
        Row(horizontalArrangement = Arrangement.End) {
            DDSLineButton(
                modifier = Modifier.padding(top = 20.dp, end = 16.dp, bottom = 30.dp),
                text = "더보기",
                state = SelectionState.SELECTED,
                size = CheckBoxPadding.SmallPadding(),
                trailingIcon = if (moreToggleState) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down,
                onClick = { onMoreToggle(!moreToggleState) }
            )
        }
    }
}

// 선택과 해제만할수있는 타입 CheckBox
@Composable
private fun SetCheckButton(
    modifier: Modifier = Modifier,
    label : String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The whole 48dp row is clickable and sends the inverted isChecked. Tapping the label
    // therefore does the same thing as tapping the box. The label's weight of 1f pushes the
    // checkbox to the end of the row.
    Row(
        modifier = modifier
            .height(48.dp)
            .clickable { onCheckedChange(!isChecked) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Medium,
            style = DesignTheme.textStyles.body
        )
        // The checkbox reports its own new value. That value matches !isChecked, so both tap
        // targets send the same value.
        Checkbox(
            checked = isChecked,
            onCheckedChange = onCheckedChange::invoke,
            colors = CheckboxDefaults.colors(
                checkedColor = AccentColor,
                uncheckedColor = BorderColor,
                checkmarkColor = CheckmarkColor
            )
        )
    }
}

// 선택과 해제만 할수있는 타입 SelectionItem
@Composable
private fun SetSelectionItem(
    label: String,
    selected: Boolean,
    index: Int,
    total: Int,
    onClick: () -> Unit
) {
    // 왼쪽 열과 오른쪽 열의 바깥 여백을 다르게 준다
    val startPadding = if (index % 2 == 0) 16.dp else 8.dp
    // Index parity picks the column: even indexes sit on the left with 16dp outside and 8dp
    // inside. For example, index 3 is odd, so it gets 8dp at the start and 16dp at the end.
    val endPadding = if (index % 2 == 0) 8.dp else 16.dp
    // Modifier order matters here. The first padding is the gap outside the chip. The background,
    // border and click area cover only what comes after it, and the last padding is the space
    // inside the chip. Rows are index / 2. With 4 items, total is 3, so indexes 2 and 3 both fall
    // in row 1 and both get the 30dp bottom gap.
    Text(
        text = label,
        modifier = Modifier
            .padding(
                start = startPadding,
                top = 20.dp,
                end = endPadding,
                // 마지막 줄에만 아래 여백
                bottom = if (index / 2 == total / 2) 30.dp else 0.dp
            )
            .background(if (selected) AccentBackgroundColor else Color.White)
            .border(1.dp, if (selected) AccentColor else BorderColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick::invoke)
            .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 14.dp),
        textAlign = TextAlign.Center,
        style = DesignTheme.textStyles.title
    )
}

/**
 * Top bar with the back button, the title and the reset button. Both actions are passed in by the
 * caller.
 */
@Composable
private fun SearchFilterToolbar(
    onBackClick: () -> Unit,
    onFilterReset: () -> Unit,
) {
    Column(
        modifier = Modifier.background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed 56dp bar. The title's weight of 1f takes the free space between the back icon and
        // the reset button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back Button
            IconButton(
                onClick = onBackClick::invoke,
                modifier = Modifier
                    .contentDescription(description = "뒤로가기 버튼")
                    .padding(4.dp)
                    .size(48.dp)
                    .padding(12.dp)
            ) {
                // The description is set on the surrounding IconButton, so the icon passes null.
                // The modifier chain around it gives a 4dp outer margin, a 48dp touch area and
                // 12dp of inner padding around the icon.
                Icon(painter = painterResource(id = R.drawable.ic_back), contentDescription = null)
            }

            // 화면 타이틀
            Text(
                text = "필터",
                modifier = Modifier
                    .contentDescription(description = "화면 타이틀")
                    .weight(1f)
                    .padding(end = 24.dp),
                style = DesignTheme.textStyles.title
            )

            // Filter Reset Button
            DDSLineButton(
                modifier = Modifier.padding(end = 16.dp),
                text = "초기화",
                state = SelectionState.SELECTED,
                size = CheckBoxPadding.SmallPadding(),
                onClick = onFilterReset::invoke
            )
        }
        // A 1dp line separates the bar from the scrolling content.
        HorizontalDivider(thickness = 1.dp, color = LineColor)
    }
}

/**
 * Label-and-switch row. Unlike SetCheckButton, the row itself is not clickable: only the Switch
 * changes the value, and it reports the new checked state. The content description is attached to
 * the whole row.
 */
@Composable
private fun SetSwitchButton(
    modifier: Modifier = Modifier,
    label : String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    description : String
) {
    Row(
        modifier = modifier
            .contentDescription(description = description)
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Medium,
            style = DesignTheme.textStyles.body
        )
        // Both checked and unchecked states use tinted tracks with reduced alpha. The unchecked
        // thumb reuses the gray background color.
        Switch(
            checked = isChecked,
            onCheckedChange = onCheckedChange::invoke,
            colors = SwitchDefaults.colors(
                checkedThumbColor = AccentColor,
                checkedTrackColor = AccentTrackColor,
                checkedTrackAlpha = 0.5f,
                uncheckedThumbColor = GrayBackgroundColor,
                uncheckedTrackColor = Color(0xFF221F1F),
                uncheckedTrackAlpha = 0.25f
            )
        )
    }
}

/**
 * Entry point that connects the view model and the snackbar controller to the stateless screen.
 * Each field is read by mapping stateFlow to one property and collecting it with lifecycle
 * awareness. Before the first emission, the initial values shown here are used: false for flags
 * and empty lists for sections.
 */
@Composable
fun SearchFilterRoute(
    viewModel: SearchFilterViewModel,
    snackBarHandler: SnackBarController,
) {
    // The switch and checkbox callbacks below are wired to the setOption methods by name. Their
    // numbering does not follow the order of the fields, so check the pairing in the
    // SearchFilterScrollScreen call before changing it.
    val isAutoPayment by viewModel.stateFlow.map { it.isPaymentChecked }.collectAsStateWithLifecycle(false)
    val isMobileDocument by viewModel.stateFlow.map { it.isDocumentChecked }.collectAsStateWithLifecycle(false)
    val isParkingAvailable by viewModel.stateFlow.map { it.isParkingChecked }.collectAsStateWithLifecycle(false)
    val isMedicalUnionAllowed by viewModel.stateFlow.map { it.isSpecialistChecked }.collectAsStateWithLifecycle(false)
    val themeList by viewModel.stateFlow.map { it.themeList }.collectAsStateWithLifecycle(emptyList())
    val facilityList by viewModel.stateFlow.map { it.facilityList }.collectAsStateWithLifecycle(emptyList())
    // The equipment list comes from getDisplayedEquipmentList rather than a raw field, so the
    // collapse and expand state is applied before the list reaches the grid.
    val specialOptionList by viewModel.stateFlow.map { it.getDisplayedEquipmentList() }.collectAsStateWithLifecycle(emptyList())
    val isSpecialToggle by viewModel.stateFlow.map { it.isExpandedEquipment }.collectAsStateWithLifecycle(false)
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()
    // The loading flag only adds an overlay. The screen stays composed and interactive underneath
    // it.
    val isLoading by viewModel.stateFlow.map { it.isLoading }.collectAsStateWithLifecycle(false)

    // DDSTheme wraps the Scaffold, so the toolbar and the content share the same theme.
    DDSTheme {
        Scaffold(
            topBar = {
                SearchFilterToolbar(
                    onBackClick = viewModel::onClickBack,
                    onFilterReset = viewModel::onClickClear
                )
            }
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                // Every callback is a view model method reference. The screen changes only after
                // the view model updates stateFlow and the collectors above recompose.
                SearchFilterScrollScreen(
                    isAutoPayment = isAutoPayment,
                    isMobileDocument = isMobileDocument,
                    isParkingAvailable = isParkingAvailable,
                    isMedicalUnionAllowed = isMedicalUnionAllowed,
                    onAutoPaymentChange = viewModel::setOptionThree,
                    onMobileDocumentChange = viewModel::setOptionOne,
                    onParkingAvailableChange = viewModel::setOptionTwo,
                    onMedicalUnionAllowedChange = viewModel::setOptionFour,
                    themeList = themeList,
                    detailSectionClicked = viewModel::onClickTheme,
                    facilityList = facilityList,
                    facilitySectionClicked = viewModel::onClickFacility,
                    specialOptionList = specialOptionList,
                    specialOptionClicked = viewModel::onClickEquipment,
                    isSpecialToggle = isSpecialToggle,
                    specialistsToggle = viewModel::onClickMore,
                    onApplyClick = viewModel::onClickApply
                )
                // Drawn after the screen inside the same Box, so the spinner appears centered on
                // top of the grid.
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
                // Drawn last, so the snackbar sits above both the spinner and the bottom apply
                // button. Its message and visibility come from the controller's state, and
                // dismissing it goes back through the controller.
                SnackBar(
                    message = snackBarState.message,
                    visible = snackBarState.visible,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    onDismiss = { snackBarHandler.dismiss() },
                )
            }
        }
    }
}
