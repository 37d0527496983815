package pharmacy.detail

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.R
import modifier.semanticsDescription
import design.theme.AppTheme
import theme.DividerColor
import kotlin.Pair

@Composable
fun TopBar(
    locationId: String,
    isFavorite: Boolean,
    onNavigateBack: () -> Unit,
    onFavoriteToggle: () -> Unit,
    onShareClick: () -> Unit
) {
    Column {
        // Each 48.dp button gets 4.dp of padding above and below, which fills this 56.dp row
        // exactly. Padding comes before size and clickable, so the tappable area is the inner
        // 48.dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 뒤로가기
            Box(
                modifier = Modifier
                    .semanticsDescription(description = "뒤로가기 버튼")
                    .padding(4.dp)
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onNavigateBack
                    )
            ) {
                // The ripple is off (indication = null), and each button remembers its own
                // interaction source, so press state is never shared between buttons.
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                    contentDescription = "뒤로가기",
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            // weight(1f) gives the title all width left over after the buttons, which pushes share
            // and favorite to the right edge.
            Text(
                modifier = Modifier
                    .semanticsDescription(description = "화면 타이틀")
                    .weight(1f),
                text = locationId,
                style = AppTheme.typography.title
            )

            // 공유
            Box(
                modifier = Modifier
                    .semanticsDescription(description = "공유하기 버튼")
                    .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onShareClick
                    )
            ) {
                // The share button has no end padding and the favorite button has no start
                // padding, so each keeps 4.dp on that side and the two sit 8.dp apart. The
                // favorite button has no end padding and touches the right edge.
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_share),
                    contentDescription = "공유하기",
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            // 즐겨찾기
            Box(
                modifier = Modifier
                    .semanticsDescription(description = "즐겨찾기 버튼")
                    .padding(start = 4.dp, top = 4.dp, bottom = 4.dp)
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onFavoriteToggle
                    )
            ) {
                // 찜 상태에 따라 아이콘과 설명을 고름
                val (iconRes, description) = when (isFavorite) {
                    // The description names the action a tap will take, not the current state. A
                    // filled icon means it is already a favorite, so the tap removes it.
                    true -> R.drawable.ic_favorite_filled to "찜 해제하기"
                    false -> R.drawable.ic_favorite to "찜 등록하기"
                }
                Image(
                    imageVector = ImageVector.vectorResource(iconRes),
                    contentDescription = description,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }

        // The divider sits below the 56.dp row, so the whole bar measures 57.dp.
        HorizontalDivider(
            thickness = 1.dp,
            color = DividerColor
        )
    }
}

// 하단 네비게이션 바
@Composable
fun PharmacyActionPanel(
    isExpanded: Boolean,
    onExpandedToggle: () -> Unit,
    selectedTab: String,
    onReviewClick: () -> Unit,
    onInfoClick: () -> Unit,
    onNavigateClick: () -> Unit,
    onHeightChanged: (Int) -> Unit
) {
    // The expanded flag, the selected tab, the two tab callbacks and the height callback are
    // passed straight through to the header.
    showHeader(isExpanded, selectedTab, onReviewClick, onInfoClick, onHeightChanged)
}

@Composable
private fun showHeader(
    isExpanded: Boolean,
    selectedTab: String,
    onReviewClick: () -> Unit,
    onInfoClick: () -> Unit,
    onHeightChanged: (Int) -> Unit
) {
    //높이 계산
    val heightDp by animateDpAsState(
        targetValue = if (isExpanded) {
            // 1) 확장 시: 탭(약 48.dp) + 구분선(1.dp) + 정보 표시 영역(근사치 250.dp)
            48.dp + 1.dp + 250.dp
        } else {
            // 2) ActionBar 단독 높이
            56.dp
        },
        label = "ActionBar animation"
    )


    // The Card's height follows heightDp, which animates between 56.dp when collapsed and 299.dp
    // when expanded (48 + 1 + 250), so it passes through intermediate heights during the change.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(heightDp)
            .background(color = Color.Transparent)
            .onSizeChanged { size ->
                val px = size.height
                // The value passed on is in pixels, not dp, and arrives on every size change,
                // including each animation frame. For example, 299.dp at density 2.0 reports 598.
                onHeightChanged(px)
            },
        shape = RoundedCornerShape(0.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {

        Column {
            // ── (1) 리뷰/정보 탭 헤더 (높이 48.dp) ──
            PharmacyDetailTabs(
                selectedTab = selectedTab,
                onReviewClick = onReviewClick,
                onInfoClick = onInfoClick
            )

            // 탭과 ActionBar 사이 간격 (1.dp)
            Spacer(modifier = Modifier.height(1.dp))

            // 정보 표시 영역
            content()
        }
    }
}

@Composable
fun ReviewSection(
    reviews: List<String>,
    state: LocationDetailState,
    onWriteReviewClick: () -> Unit,
    onReviewUpdate: () -> Unit,
    onReviewDelete: () -> Unit,
    onSortChange: () -> Unit
) {
    LocationDetailInfo(
        locationReviews = reviews, state = state,
        onWriteReviewClick = onWriteReviewClick,
        onReviewUpdate = onReviewUpdate,
        onReviewDelete = onReviewDelete,
        onSortChange = onSortChange
    )
}

////////////////////////////////////// 박스 영역 ///////////////////////////////////////

@Composable
private fun PharmacyInfoSection(
    pharmacyName: String,
    isExpanded: Boolean,
    address: String,
    details: LocationDetailState,
    onReviewClick: () -> Unit,
    onInfoClick: () -> Unit,
    onSortChanged: () -> Unit,
    onMapAppClick: () -> Unit,
    onDialClick: () -> Unit,
    onHeightChanged: (Int) -> Unit
) {
    LocationInfoContent(
        placeName = pharmacyName,
        isExpanded = isExpanded,
        address = address,
        state = details,
        onReviewClick = onReviewClick,
        onInfoClick = onInfoClick,
        onSortChanged = onSortChanged,
        onMapAppClick = onMapAppClick,
        onDialClick = onDialClick,
        onHeightChanged = onHeightChanged
    )


}

@Composable
fun PharmacyTitleBar(
    todayOpeningTime: String,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onHeightChanged: (Int) -> Unit
) {


    OpeningTime(
        todayOpeningTime = todayOpeningTime,
        isExpanded = isExpanded,
        onToggle = onToggle,
        onHeightChanged = onHeightChanged
    )
}

@Composable
private fun PharmacyDetailTab(

) {

}

@Composable
private fun PharmacyDetailTabs(
    selectedTab: String,
    onReviewClick: () -> Unit,
    onInfoClick: () -> Unit
) {
}

@Composable
private fun PharmacyInfoItem(
    pharmacy: Pharmacy,
    details: LocationDetailState,
    isExpanded: Boolean,
    onReviewClick: () -> Unit,
    onInfoClick: () -> Unit,
    onFavoriteToggle: () -> Unit,
    onShareClick: () -> Unit,
    onNavigateClick: () -> Unit
) {
}

// --- 제목 ---
@Composable
private fun PharmacyNameTitle(
    summary: LocationDetailInfoRes.LocationDetailInfoSummary?
) {
}

// --- 운영 시간 ---
@Composable
private fun OpeningPeriod(
    openingSchedules: OpeningSchedule,
    modifier: Modifier
) {

}

//---지도 표시 + 전화걸기---
@Composable
private fun LocationInfo(
    pharmacy: Pharmacy
) {

}

//전화번호 연결
@Composable
private fun PharmacyPhoneNumber(
    detail: LocationDetailInfoRes.LocationDetailInfoSummary.LocationDetailInfo
) {
}

// ActionBar 높이 (56.dp)
val ActionBarHeight: Dp = 56.dp

//Review section  height
fun getActionPanelHeight(
    density: MutableState<Density>

): Float {
    // This converts 360.dp to pixels, e.g. 360 × 2.75 = 990 px. The density is read from the state
    // at each call, so callers get whatever value it holds at that moment.
    return density.value.density * 360f

}



//Pharmacy detail infosection height
fun getInfoSectionHeight(
    density: Density

): Float {
    // This converts 500.dp to pixels, e.g. 500 × 2.0 = 1000 px.
    return density.density * 500f

}


//Pharmacy title bar height
fun getTitleBarHeight(                       //제목바 높이
    dencity: Density
): Float {
    // This converts 124.dp to pixels, e.g. 124 × 3.0 = 372 px.
    return dencity.density * 124f


}

@Composable
private fun getCurrentDayOpeningTimes(
    openingTimes: List<DailyOpeningTime>
): Pair<String?, String?> {
    return Pair(null, null)
}

@Composable
fun DailyOpeningTime(
    openingTimes: List<PharmacyDateRange>,
    todayOpenTime: String?
) {

}
