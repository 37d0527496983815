package pharmacy.detail

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.SnackBarState
import app.designsystem.compose.SnackBar
import design.theme.AppColors

/**
 * Reading State.value during composition registers the read, so the calling composable recomposes
 * when the value changes.
 */
fun readFlagState(state: State<Boolean>): Boolean {
    return state.value
}

fun readSecondFlagState(state: State<Boolean>): Boolean {
    return state.value
}

fun readThirdFlagState(state: State<Boolean>): Boolean {
    return state.value
}

fun readDetailState(state: State<SnackBarState>): SnackBarState {
    return state.value
}

fun readPharmacyState(state: State<PharmacyDetailState>): PharmacyDetailState {
    return state.value
}

fun handleDetailResult(viewModel: TransitViewModel, result: ActivityResult) {
    // Only RESULT_OK dispatches; a cancelled or failed result is ignored. A missing intent or
    // "message" extra still dispatches, with an empty string.
    if (result.resultCode == Activity.RESULT_OK) {
        val message = result.data?.getStringExtra("message").orEmpty()
        viewModel.dispatch(ScreenEvent.ReturnFromModifyInfo(message))
    }
}

/**
 * 상세 내용 정보(주소, 시간 등)가 담긴 화면 'View'입니다.
 * 정적 데이터 렌더링과 이벤트 트리거의 역할을 가집니다.
 */
@Composable
fun PharmacyDetailScreen(
    snackBarState: SnackBarState,
    scrollState: ScrollState,
    pharmacyState: PharmacyDetailState,
    onFavoriteClick: () -> Unit,
    onRouteClick: () -> Unit,
    onShareClick: () -> Unit,
    onSnackBarDismiss: () -> Unit,
    onCallClick: () -> Unit,
    onWebsiteClick: () -> Unit,
    onEditClick: () -> Unit,
    onAddressClick: () -> Unit,
    onSubwayClick: () -> Unit,
    onMapClick: () -> Unit,
    onSeeAllClick: () -> Unit,
    onTelClick: () -> Unit,
    onOpeningTimeToggle: () -> Unit,
    onPlaceholderRetry: () -> Unit,
    onLocationInfoExpandChange: (Boolean) -> Unit,
    onOpeningTimeScroll: (Int, Int) -> Unit,
    onFavoriteChange: (Boolean) -> Unit,
) {
    Scaffold(
        topBar = {
            locationInfoBridge(
                title = pharmacyState.title,
                isFavorite = pharmacyState.isFavorite,
                onFavoriteClick = onFavoriteClick,
                onRouteClick = onRouteClick,
                onShareClick = onShareClick,
            )
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            Column {
                // The bottom actions sit outside the scrolling column, so while the header is
                // collapsed they stay pinned as the content scrolls. The same flag also goes to
                // the action panel.
                if (pharmacyState.isHeaderCollapsed) {
                    showBottomActions(pharmacyState.selectedTab, onWebsiteClick, onEditClick)
                }
                // Only this column scrolls, driven by the hoisted scrollState, so the caller can
                // observe or restore the position.
                Column(modifier = Modifier.verticalScroll(scrollState)) {
                    PharmacyActionPanel(
                        isHeaderCollapsed = pharmacyState.isHeaderCollapsed,
                        title = pharmacyState.title,
                        tel = pharmacyState.tel,
                        badges = pharmacyState.badges,
                        selectedTab = pharmacyState.selectedTab,
                        onCallClick = onCallClick,
                        onWebsiteClick = onWebsiteClick,
                        onEditClick = onEditClick,
                        onFavoriteChange = onFavoriteChange,
                    )
                    PharmacyInfoSection(
                        address = pharmacyState.address,
                        isLocationInfoExpanded = pharmacyState.isLocationInfoExpanded,
                        mapUrl = pharmacyState.mapUrl,
                        subways = pharmacyState.subways,
                        onAddressClick = onAddressClick,
                        onSubwayClick = onSubwayClick,
                        onMapClick = onMapClick,
                        onSeeAllClick = onSeeAllClick,
                        onTelClick = onTelClick,
                        onExpandChange = onLocationInfoExpandChange,
                    )

                    // The 10dp dividers separate the location info, the opening hours and the
                    // placeholder.
                    HorizontalDivider(thickness = 10.dp, color = AppColors.dividerColor())

                    PharmacyTitleBar(
                        todaySchedule = pharmacyState.todaySchedule,
                        schedules = pharmacyState.schedules,
                        isOpeningTimeExpanded = pharmacyState.isOpeningTimeExpanded,
                        onToggle = onOpeningTimeToggle,
                        onScroll = onOpeningTimeScroll,
                    )

                    HorizontalDivider(thickness = 10.dp, color = AppColors.dividerColor())

                    showPlaceholder(onRetry = onPlaceholderRetry)
                }
            }

            // Declared after the column in the same Box, so it draws on top of the content at the
            // bottom centre. Whether it shows follows snackBarState.visible, not just the message.
            SnackBar(
                message = snackBarState.message,
                isVisible = snackBarState.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = onSnackBarDismiss,
            )
        }
    }
}
