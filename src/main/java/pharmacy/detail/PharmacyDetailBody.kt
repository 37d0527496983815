/*
 * Lays out the pharmacy detail screen as a fixed top bar over a scrolling column that holds the
 * header, location section, opening hours and a report entry. The header's height is kept in local
 * state and compared with the scroll offset in a snapshot flow, and each change of that comparison
 * is reported through onHeaderCollapsedChanged. The caller turns that into
 * state.isHeaderCollapsed, which decides whether a pinned copy of the tabs shows under the top
 * bar. Other clicks and section positions pass straight to the callbacks.
 */
package pharmacy.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.SnackBarState
import app.designsystem.compose.SnackBar
import theme.BackgroundGray

/**
 * The detail screen under its top bar: the header (call, title, badges, tabs), the location info,
 * the opening hours and the information notice, in one scrolling column driven by [scrollState];
 * the snackbar draws over the bottom.
 */
@Composable
fun PharmacyDetailBody(
    detailState: SnackBarState,
    scrollState: ScrollState,
    state: PharmacyDetailState,
    onBackClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onShareClick: () -> Unit,
    onSnackDismiss: () -> Unit,
    onCallClick: () -> Unit,
    onLocationInfoTabClick: () -> Unit,
    onOpeningTimeTabClick: () -> Unit,
    onLocationInfoExpandClick: () -> Unit,
    onMapClick: () -> Unit,
    onNavigationClick: () -> Unit,
    onCallTaxiClick: () -> Unit,
    onFindRoadClick: () -> Unit,
    onOpeningTimeExpandClick: () -> Unit,
    onRequestModifyClick: () -> Unit,
    onGloballyPositionedLocationInfo: (Float) -> Unit,
    onGloballyPositionedOpeningTime: (Float, Float) -> Unit,
    onHeaderCollapsedChanged: (Boolean) -> Unit,
) {
    // The header's laid-out height (its pixels, as Header reports them); once the column has
    // scrolled past it the header counts as collapsed and the tabs stay pinned under the top bar.
    var headerHeight by remember { mutableStateOf(0.dp) }
    LaunchedEffect(scrollState) {
        // Example: with a height of 300, offsets 0 to 299 give false and 300 or more give true.
        // Until Header reports a height the value is 0, so the result stays false, and
        // distinctUntilChanged calls back only when the result flips.
        snapshotFlow { headerHeight.value > 0f && scrollState.value >= headerHeight.value }
            .distinctUntilChanged()
            .collect { onHeaderCollapsedChanged(it) }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        TopBar(
            locationId = state.title,
            isFavorite = state.isFavorite,
            onNavigateBack = onBackClick,
            onFavoriteToggle = onFavoriteClick,
            onShareClick = onShareClick,
        )
        // Header always draws its own tabs (hideTabs = false); when collapsed they have scrolled
        // out above, so this copy keeps them reachable.
        if (state.isHeaderCollapsed) {
            Tabs(state.selectedTab, onLocationInfoTabClick, onOpeningTimeTabClick)
        }
        // A Box stacks its children in order, so SnackBar, declared after the column, draws over
        // it at the bottom.
        Box {
            Column(modifier = Modifier.verticalScroll(scrollState)) {
                // Header's onTabSelect writes its height into headerHeight, and because
                // snapshotFlow reads that state, the collapse condition above is evaluated again.
                Header(
                    hideTabs = false,
                    title = state.title,
                    phone = state.tel,
                    badges = state.badges,
                    selectedTab = state.selectedTab,
                    onFavoriteClick = onCallClick,
                    onFirstAction = onLocationInfoTabClick,
                    onSecondAction = onOpeningTimeTabClick,
                    onTabSelect = { headerHeight = it },
                )
                // The location section's measurement goes out through
                // onGloballyPositionedLocationInfo, and OpeningTime's two values go out through
                // onGloballyPositionedOpeningTime; this composable keeps neither.
                locationInfoSectionContent(
                    name = state.address,
                    isOpen = state.isLocationInfoExpanded,
                    name2 = state.mapUrl,
                    state = state.subways,
                    onToggle = onLocationInfoExpandClick,
                    onFavoriteClick = onMapClick,
                    onWriteReviewClick = onNavigationClick,
                    onFindRoadClick = onCallTaxiClick,
                    onCallClick = onFindRoadClick,
                    onSectionHeightMeasured = onGloballyPositionedLocationInfo,
                )
                HorizontalDivider(thickness = 10.dp, color = BackgroundGray)
                OpeningTime(
                    label = state.todaySchedule,
                    schedules = state.schedules,
                    isPickup = state.isOpeningTimeExpanded,
                    onClick = onOpeningTimeExpandClick,
                    onOffset = onGloballyPositionedOpeningTime,
                )
                ProvidedInformation(onReportClick = onRequestModifyClick)
            }
            // This composable never changes detailState; dismissal reaches the caller only through
            // onSnackDismiss, and message and visibility come back through detailState.
            SnackBar(
                message = detailState.message,
                visible = detailState.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = onSnackDismiss,
            )
        }
    }
}
