/*
 * Renders a pharmacy detail page with Jetpack Compose and supplies small helpers that unwrap
 * Compose State values and turn an activity result into a view-model event. PharmacyDetailScreen
 * holds no state of its own: it reads everything from the PharmacyDetailState and SnackBarState
 * passed in and forwards each user action to a callback, so the caller owns both the data and the
 * scroll position. Inside a Scaffold it stacks an optional pinned Tabs row above a scrolling
 * column of header, location section, opening hours and an information card, with the snack bar
 * drawn over the bottom. Tabs builds its two entries from TabItem, which underlines only the
 * selected one.
 */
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
import com.valdevio.dallalia.R
import design.theme.AppColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.compose.extension.singleClickable
import design.theme.AppTheme

/**
 * Returns the state's current value; when this runs during composition, the read subscribes that
 * composition to later changes of the state, and the readers below work the same way for their own
 * types.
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

/**
 * Unwraps the snack bar state so PharmacyDetailScreen can take a plain SnackBarState rather than a
 * State wrapper.
 */
fun readDetailState(state: State<SnackBarState>): SnackBarState {
    return state.value
}

fun readPharmacyState(state: State<PharmacyDetailState>): PharmacyDetailState {
    return state.value
}

/**
 * Only a RESULT_OK result dispatches ReturnFromModifyInfo, and cancelled or other codes are
 * ignored. A missing intent or a missing "message" extra becomes an empty string through orEmpty,
 * so the event never carries null.
 */
fun handleDetailResult(viewModel: TransitViewModel, result: ActivityResult) {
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
    // The Scaffold hands back paddingValues for its top bar, and applying them to the Box keeps
    // content from drawing underneath it. The top bar's back action is wired to onRouteClick.
    Scaffold(
        topBar = {
            TopBar(
                locationId = pharmacyState.title,
                isFavorite = pharmacyState.isFavorite,
                onFavoriteToggle = onFavoriteClick,
                onNavigateBack = onRouteClick,
                onShareClick = onShareClick,
            )
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            Column {
                // When isHeaderCollapsed is true, Tabs sits outside the scrolling column and stays
                // fixed while content scrolls. Header gets the same flag as hideTabs.
                if (pharmacyState.isHeaderCollapsed) {
                    Tabs(pharmacyState.selectedTab, onWebsiteClick, onEditClick)
                }
                // Only this inner column scrolls, driven by the caller's scrollState, so the
                // caller can read or restore the offset.
                Column(modifier = Modifier.verticalScroll(scrollState)) {
                    // onTabSelect, and later onSectionHeightMeasured, are given empty lambdas, so
                    // those signals go nowhere from this screen.
                    Header(
                        hideTabs = pharmacyState.isHeaderCollapsed,
                        title = pharmacyState.title,
                        phone = pharmacyState.tel,
                        badges = pharmacyState.badges,
                        selectedTab = pharmacyState.selectedTab,
                        onFavoriteClick = onCallClick,
                        onFirstAction = onWebsiteClick,
                        onSecondAction = onEditClick,
                        onTabSelect = { },
                    )
                    // The section takes the address, the expanded flag, the map URL and the subway
                    // list, and its expand toggle is reported through onAddressClick.
                    locationInfoSectionContent(
                        name = pharmacyState.address,
                        isOpen = pharmacyState.isLocationInfoExpanded,
                        name2 = pharmacyState.mapUrl,
                        state = pharmacyState.subways,
                        onToggle = onAddressClick,
                        onFavoriteClick = onSubwayClick,
                        onWriteReviewClick = onMapClick,
                        onFindRoadClick = onSeeAllClick,
                        onCallClick = onTelClick,
                        onSectionHeightMeasured = { },
                    )

                    // A 10 dp divider in the divider colour separates each pair of sections in the
                    // scrolling column.
                    HorizontalDivider(thickness = 10.dp, color = AppColors.dividerColor())

                    // onOffset passes y and height through toInt before forwarding. For example,
                    // 123.7 and 480.2 become 123 and 480, because the fractions are truncated.
                    OpeningTime(
                        label = pharmacyState.todaySchedule,
                        schedules = pharmacyState.schedules,
                        isPickup = pharmacyState.isOpeningTimeExpanded,
                        onClick = onOpeningTimeToggle,
                        onOffset = { y, height -> onOpeningTimeScroll(y.toInt(), height.toInt()) },
                    )

                    HorizontalDivider(thickness = 10.dp, color = AppColors.dividerColor())

                    // The card's request link reports its click through onPlaceholderRetry.
                    ProvidedInformation(onReportClick = onPlaceholderRetry)
                }
            }

            // Because it is declared after the Column inside the same Box, the snack bar draws on
            // top of the content, aligned to the bottom centre. Its text and visibility come only
            // from snackBarState.
            SnackBar(
                message = snackBarState.message,
                visible = snackBarState.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = onSnackBarDismiss,
            )
        }
    }
}

/**
 * Shows a notice card about where the pharmacy data comes from, with a clickable request link at
 * its end edge.
 */
@Composable
fun ProvidedInformation(
    onReportClick: () -> Unit
) {
    // Modifier order matters here: the first padding is an outer margin, the background is drawn
    // inside it, and the second padding insets the text 16 dp from the rounded card edge.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 40.dp)
            .fillMaxWidth()
            .background(AppColors.surface, RoundedCornerShape(8.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "정보 제공",
            style = AppTheme.typography.titleMedium
        )
        Text(
            text = "약국정보는 건강보험심사평가원의 의료빅데이터 및 해당약국이 제공한 정보를 기반으로 작성되었습니다.",
            style = AppTheme.typography.bodySmall,
            modifier = Modifier.padding(vertical = 8.dp)
        )
        // The link row aligns to the end of the card. It is given a null indication, and its
        // interaction source is remembered so it survives recomposition.
        Row(
            modifier = Modifier
                .align(Alignment.End)
                .singleClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onReportClick
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "정보수정 요청하기",
                style = AppTheme.typography.titleMedium
            )
            // A null contentDescription makes the icon decorative, leaving the text beside it as
            // the label.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_request_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(16.dp)
            )
        }
    }
}

@Composable
fun TabItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Each tab is a fixed 90 by 56 dp slot, so labels of different lengths centre in equal widths.
    Box(
        modifier = Modifier
            .width(90.dp)
            .height(56.dp)
            .singleClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // 탭인 것을 tabIndicator가 아래에 붙고, 아닌경우 안붙도록 추출
        if (selected) {
            // In the selected case the Box stacks the label and a 2 dp primary-coloured underline
            // pinned to its bottom edge.
            Text(
                text = text,
                style = AppTheme.typography.titleSmall
            )
            // 하단 인디케이터
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                thickness = 2.dp,
                color = AppColors.primary
            )
        } else {
            // Unselected tabs use the secondary colour and have no underline.
            Text(
                text = text,
                style = AppTheme.typography.titleSmall,
                color = AppColors.secondary
            )
        }
    }
}

@Composable
fun Tabs(
    selectedTab: SelectedTab,
    onLocationClick: () -> Unit,
    onOpeningTimeClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A tab is selected when selectedTab equals its value. In PharmacyDetailScreen, these
            // two click callbacks receive onWebsiteClick and onEditClick.
            TabItem(
                text = "위치정보",
                selected = selectedTab == SelectedTab.LocationInfo,
                onClick = onLocationClick
            )
            TabItem(
                text = "영업시간",
                selected = selectedTab == SelectedTab.OpeningTime,
                onClick = onOpeningTimeClick
            )
        }
        // The 1 dp divider spans the full width, while the tab row above it is inset 16 dp from
        // the start.
        HorizontalDivider(
            thickness = 1.dp,
            color = AppColors.divider
        )
    }
}
