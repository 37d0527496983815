/*
 * Draws a search result screen inside a pull-to-refresh Box. Depending on the list view state, it
 * shows nothing, an empty-state message, or a lazy list. The list holds a count and sort header,
 * an optional night banner, an optional disease banner and one card per result, and paging is
 * triggered from the list's scroll state. Two floating pill buttons, the refresh indicator and two
 * optional bottom sheets are layered above it in the same Box. Every value and click comes from
 * the caller, except in the sort sheet. That sheet drives a SearchViewModel through dispatched
 * actions and reports the chosen type back only after the view model's events stream emits a
 * selection.
 */
package app.search.collect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import app.search.model.SearchViewModel
import app.search.model.ListViewState
import app.search.model.SearchListItem
import app.compose.extension.OnBottomReached as OnLoadMore
import app.designsystem.semantics.contentDescription as addContentDescription
import androidx.compose.foundation.clickable
import app.designsystem.R
import app.designsystem.compose.DDSButton
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSModalBottomSheet
import design.theme.AppColors
import design.theme.AppColors.backgroundGray as BackgroundGray
import design.theme.AppColors.borderGray as BorderGray
import design.theme.AppColors.divider as DividerGray
import app.designsystem.theme.ProgressColor as IndicatorColor
import design.theme.AppColors.LineColor as LineGray
import design.theme.AppColors.selectedBackground as OpenNowBackground
import design.theme.AppColors.selectedBorder as OpenNowBorder
import design.theme.AppTheme as DallaLiaTheme
import design.theme.AppColors.subText as SubTextGray
import design.theme.AppColors.Caption as TextGray
import state.SearchEvent
import app.search.action.SearchAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds no state of its own. showDiseaseDialog and showSortDialog decide whether each sheet is
 * composed at all, so closing a sheet means the caller setting its flag back to false.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchListResultScreen(
    isRefreshing: Boolean,
    pullRefreshState: PullRefreshState,
    searchListViewState: ListViewState,
    totalCount: Int,
    sortType: SearchSortType,
    searchList: List<SearchListItem>,
    disease: DiseaseEntity.Response.Disease,
    diseaseViewState: ListViewState,
    nightBannerViewState: ListViewState,
    isOpenNow: Boolean,
    onClickOpenNow: () -> Unit,
    onClickMap: () -> Unit,
    onClickDisease: (disease: DiseaseEntity.Response.Disease) -> Unit,
    onItemClickSearchResult: (SearchListItem, index: Int) -> Unit,
    onClickCloseNightBanner: () -> Unit,
    loadMore: () -> Unit,
    showDiseaseDialog: Boolean,
    onClickCloseDiseaseDialog: () -> Unit,
    showSortDialog: Boolean,
    currentSortType: SearchSortType,
    onChangeSortType: (type: SearchSortType) -> Unit,
    onClickSortButton: () -> Unit,
    onSortDialogDismissRequest: () -> Unit,
    onClickCloseSortDialog: () -> Unit
) {
    // Box children draw in declaration order, so the floating buttons and then the refresh
    // indicator sit above the list. pullRefresh on the Box receives nested scroll from the
    // LazyColumn inside it, so pulling past the list's top drives pullRefreshState.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .pullRefresh(pullRefreshState)
    ) {
        when (searchListViewState) {
            // INITIALIZE renders no list content, but the floating buttons and refresh indicator
            // below are still drawn.
            ListViewState.INITIALIZE -> {
            }

            ListViewState.EMPTY -> {
                // EMPTY replaces the whole list with the message view, so no header, banners or
                // paging hook are composed in this state.
                SearchListEmptyView()
            }

            ListViewState.SHOW_DATA -> {
                // Remembered inside the SHOW_DATA branch, so leaving that branch (for example to
                // EMPTY) drops it, and returning restarts the list at the top.
                val searchlistState = rememberLazyListState()
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    state = searchlistState
                ) {
                    // Items are emitted as header, night banner, disease banner, then results;
                    // each banner adds zero or one item depending on its own view state.
                    item {
                        SearchHeaderFilter(
                            totalCount = totalCount,
                            sortType = sortType,
                            onClickSortButton = onClickSortButton
                        )
                    }

                    setNightBanner(nightBannerViewState, onClickCloseNightBanner)

                    setDiseaseBanner(diseaseViewState, disease, onClickDisease)

                    // index is the position within searchList, not within the LazyColumn. With
                    // both banners shown, the third result is LazyColumn item 5 (0-based) but is
                    // reported as index 2.
                    itemsIndexed(
                        items = searchList
                    ) { index, item ->
                        SearchListItemView(
                            item = item,
                            index = index,
                            onItemClickSearchResult = onItemClickSearchResult
                        )
                    }
                }

                // Called outside the LazyColumn content with the same state object that drives it,
                // so it observes this list's scroll position; loadMore is the caller's paging
                // hook.
                searchlistState.OnLoadMore(loadMore = loadMore)
            }
        }

        Column(
            modifier = Modifier
                .padding(end = 20.dp, bottom = 24.dp)
                .align(Alignment.BottomEnd)
        ) {
            // Background and border both switch on isOpenNow; when off, the border is white on a
            // white fill, so the pill looks borderless. clickable comes before the inner padding,
            // so the whole 120x48 pill is the touch target.
            Row(
                modifier = Modifier
                    .addContentDescription(description = "진료중 버튼")
                    .shadow(elevation = 2.dp, shape = RoundedCornerShape(24.dp))
                    .size(120.dp, 48.dp)
                    .background(
                        if (isOpenNow) OpenNowBackground else Color.White,
                        RoundedCornerShape(24.dp)
                    )
                    .border(
                        1.dp,
                        if (isOpenNow) OpenNowBorder else Color.White,
                        RoundedCornerShape(24.dp)
                    )
                    .clickable(onClick = onClickOpenNow)
                    .padding(start = 16.dp, end = 12.dp)
                    .zIndex(3f)
                    .wrapContentHeight(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 60dp text width together with SpaceBetween keeps the icon pinned to
                // the pill's end.
                Text(
                    text = "진료중",
                    modifier = Modifier.width(60.dp),
                    textAlign = TextAlign.Center,
                    style = DallaLiaTheme.typography.body1
                )
                Image(
                    painter = painterResource(R.drawable.ic_open_now),
                    contentDescription = "진료중",
                    modifier = Modifier
                )
            }

            // The 12dp top padding is applied before shadow and size, so it spaces this pill from
            // the one above without being part of its shadow or touch area.
            Row(
                modifier = Modifier
                    .addContentDescription(description = "지도보기 버튼")
                    .padding(top = 12.dp)
                    .shadow(elevation = 2.dp, shape = RoundedCornerShape(24.dp))
                    .size(120.dp, 48.dp)
                    .background(Color.White, RoundedCornerShape(24.dp))
                    .clickable(onClick = onClickMap)
                    .padding(start = 16.dp, end = 12.dp)
                    .zIndex(3f)
                    .wrapContentHeight(Alignment.CenterVertically),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "지도보기",
                    style = DallaLiaTheme.typography.body1
                )
                Image(
                    painter = painterResource(R.drawable.ic_map),
                    contentDescription = "지도보기",
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        }

        // Declared after the list and buttons so it draws on top at the top center. refreshing
        // comes from the caller, so it keeps spinning until isRefreshing is reset.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = Color.White,
            contentColor = IndicatorColor
        )

        // The disease sheet receives the same disease object that the banner shows and passes to
        // onClickDisease.
        if (showDiseaseDialog) {
            DiseaseBottomSheetDialog(disease, onClickCloseDiseaseDialog)
        }

        if (showSortDialog) {
            SearchSortBottomSheet(
                sortType = currentSortType,
                onChangeSortType = onChangeSortType,
                onDismissRequest = onSortDialogDismissRequest,
                onClickClose = onClickCloseSortDialog,
            )
        }
    }
}

/**
 * Adds at most one item: INITIALIZE and EMPTY add nothing. Either way, result indices reported to
 * the caller are unaffected.
 */
fun LazyListScope.setDiseaseBanner(
    diseaseViewState: ListViewState,
    disease: DiseaseEntity.Response.Disease,
    onClickDisease: (disease: DiseaseEntity.Response.Disease) -> Unit
) {
    when (diseaseViewState) {
        ListViewState.INITIALIZE, ListViewState.EMPTY -> Unit
        ListViewState.SHOW_DATA -> {
            item {
                // The outer padding sits before clip and clickable, so that margin is neither
                // tinted nor tappable. The card is 80dp tall below a 20dp top margin, 100dp per
                // item. clip precedes clickable so the ripple follows the rounded corners.
                Row(
                    modifier = Modifier
                        .addContentDescription(description = "보기 버튼")
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                        .height(80.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(BackgroundGray)
                        .clickable {
                            onClickDisease(
                                disease
                            )
                        }
                        .padding(start = 10.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_disease_banner),
                        contentDescription = ""
                    )
                    Column(
                        modifier = Modifier.padding(12.dp)
                    ) {
                        Text(
                            text = disease.name,
                            style = DallaLiaTheme.typography.subtitle
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = "어려운 질병정보 상세보기",
                            color = TextGray,
                            style = DallaLiaTheme.typography.caption
                        )
                    }
                    // The weighted spacer pushes the button-styled label to the row's end. The
                    // label has no click handler of its own; a tap anywhere on the card goes to
                    // onClickDisease.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = "보기",
                        modifier = Modifier
                            .height(32.dp)
                            .background(Color.White, RoundedCornerShape(8.dp))
                            .border(1.dp, BorderGray, RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp)
                            .wrapContentHeight(Alignment.CenterVertically),
                        style = DallaLiaTheme.typography.body2
                    )
                }
            }
        }
    }
}

/**
 * Follows the same one-item contract as setDiseaseBanner and is called before it, so when both
 * show, the night banner comes first.
 */
fun LazyListScope.setNightBanner(
    nightBannerViewState: ListViewState,
    onClickCloseNightBanner: () -> Unit
) {
    when (nightBannerViewState) {
        ListViewState.INITIALIZE, ListViewState.EMPTY -> Unit
        ListViewState.SHOW_DATA -> {
            item {
                // Only the close icon reacts to taps; the row itself has no clickable. Hiding the
                // banner relies on the caller moving nightBannerViewState away from SHOW_DATA.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                        .fillMaxWidth()
                        .height(64.dp)
                        .background(Color(0xFFE4E9FA), RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_night_banner),
                        contentDescription = ""
                    )
                    Text(
                        text = "저녁 7시를 넘겨서 병원에 갈 땐\n확인 전화가 필요해요.",
                        modifier = Modifier.padding(start = 10.dp),
                        style = DallaLiaTheme.typography.body2
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "닫기",
                        modifier = Modifier.clickable(onClick = onClickCloseNightBanner)
                    )
                }
            }
        }
    }
}

/**
 * Always the first list item, shown only in the SHOW_DATA state.
 */
@Composable
private fun SearchHeaderFilter(
    totalCount: Int,
    sortType: SearchSortType,
    onClickSortButton: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(BackgroundGray),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows totalCount from the caller, not searchList.size, so with paging it can read 120
        // while only 20 cards are loaded.
        Text(
            text = "총 ${totalCount}개",
            modifier = Modifier.padding(start = 16.dp),
            style = DallaLiaTheme.typography.body2
        )
        Spacer(modifier = Modifier.weight(1f))
        // clickable sits before height and padding, so the whole padded 40dp-high area opens the
        // sort sheet via the caller.
        Row(
            modifier = Modifier
                .addContentDescription(description = "정렬 버튼")
                .clickable(onClick = onClickSortButton)
                .height(40.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Displays the enum constant's sortType label, the same label the sort sheet lists for
            // each row.
            Text(
                text = sortType.sortType,
                modifier = Modifier.padding(end = 4.dp),
                style = DallaLiaTheme.typography.body2
            )
            Image(
                painter = painterResource(R.drawable.ic_sort),
                contentDescription = "필터",
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * Fills the available space and centers an image above a three-line message; it is used here only
 * for the EMPTY state.
 */
@Composable
fun SearchListEmptyView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_search_empty),
            contentDescription = "검색 결과 없음"
        )
        Text(
            text = "검색 결과가 없어요.\n위치 또는 필터 조건을 변경하거나\n검색어를 다시 입력해보세요.",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            color = TextGray,
            textAlign = TextAlign.Center,
            style = DallaLiaTheme.typography.body1
        )
    }
}

/**
 * Stateless card for one result; every text comes straight from SearchListItem without formatting
 * here.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SearchListItemView(
    item: SearchListItem,
    index: Int,
    onItemClickSearchResult: (SearchListItem, index: Int) -> Unit
) {
    // clickable precedes background and padding, so the full card, including its 16/20dp padding,
    // reports a tap with the item and its searchList index.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemClickSearchResult(
                    item,
                    index
                )
            }
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        // The service tag row is skipped when the list is empty, so its 8dp vertical padding
        // leaves no gap.
        if (item.serviceTypeList.isNotEmpty()) {
            FlowRow(
                modifier = Modifier.padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                item.serviceTypeList.forEach { service ->
                    Text(text = service, style = TextStyle(color = TextGray, fontSize = 10.sp))
                }
            }
        }

        Text(
            text = item.title,
            modifier = Modifier
                .addContentDescription(description = "병원명")
                .padding(top = 6.dp),
            style = DallaLiaTheme.typography.title
        )

        Row(
            modifier = Modifier.padding(top = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The divider is emitted together with the schedule, so an empty todaySchedule leaves
            // mainDepartment at the row's start with no leading divider.
            if (item.todaySchedule.isNotEmpty()) {
                Text(
                    text = item.todaySchedule,
                    style = DallaLiaTheme.typography.body2
                )
                VerticalDivider(
                    modifier = Modifier
                        .height(12.dp)
                        .padding(horizontal = 8.dp),
                    color = DividerGray
                )
            }
            Text(
                text = item.mainDepartment,
                modifier = Modifier.addContentDescription(description = "대표진료과목"),
                color = SubTextGray,
                style = DallaLiaTheme.typography.body2
            )
        }

        Row(
            modifier = Modifier.padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_location),
                contentDescription = "병원 위치",
                modifier = Modifier.size(12.dp)
            )
            Text(
                text = item.distance,
                modifier = Modifier.padding(start = 2.dp),
                style = DallaLiaTheme.typography.body2
            )
            VerticalDivider(
                modifier = Modifier
                    .height(12.dp)
                    .padding(horizontal = 8.dp),
                color = DividerGray
            )
            // Capped to one line with an ellipsis, so a long address cannot make the row taller.
            Text(
                text = item.address,
                color = SubTextGray,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = DallaLiaTheme.typography.body2
            )
        }

        // Unlike the service row, this FlowRow is always emitted; with an empty themeList it still
        // adds its 14dp top padding.
        FlowRow(
            modifier = Modifier
                .addContentDescription(description = "병원뱃지")
                .padding(top = 14.dp, end = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Each badge is 16dp tall; wrapContentHeight centers the text vertically in that
            // height before the horizontal padding is applied.
            item.themeList.forEach { feature ->
                Text(
                    text = feature,
                    modifier = Modifier
                        .height(16.dp)
                        .background(
                            BackgroundGray,
                            RoundedCornerShape(2.dp)
                        )
                        .wrapContentHeight(Alignment.CenterVertically)
                        .padding(horizontal = 4.dp),
                    style = TextStyle(
                        color = TextGray,
                        fontSize = 10.sp
                    )
                )
            }
        }

        // Null and empty both hide the divider and footer; inside the branch, bottomText is known
        // to be non-null.
        if (!item.bottomText.isNullOrEmpty()) {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 10.dp),
                color = LineGray
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // bottomBadgeResource is passed straight to painterResource, so it must be a valid
                // drawable resource id whenever bottomText is non-empty.
                Image(
                    painter = painterResource(item.bottomBadgeResource),
                    contentDescription = "실시간"
                )
                Text(
                    text = item.bottomText,
                    modifier = Modifier.padding(start = 6.dp),
                    style = DallaLiaTheme.typography.body1
                )
            }
        }
    }
}

/**
 * Picks a sort type through a SearchViewModel rather than local state. Opening dispatches
 * Initialize with the caller's sortType, row taps dispatch Query, and the apply button dispatches
 * Select. The sheet hides and reports a new type only when the view model emits an event.
 * viewModel defaults to the instance from the nearest ViewModelStoreOwner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchSortBottomSheet(
    sortType: SearchSortType,
    onChangeSortType: (type: SearchSortType) -> Unit,
    onDismissRequest: () -> Unit,
    onClickClose: () -> Unit,
    viewModel: SearchViewModel = viewModel()
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // skipPartiallyExpanded makes the sheet open fully, and hide() goes straight to hidden, so
    // each hide call below finishes in one animation.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This scope lives as long as the sheet stays in composition; both the close animation and the
    // event collection run in it.
    val scope = rememberCoroutineScope()

    // onDismissRequest goes to the caller unchanged, so a swipe or outside tap bypasses the view
    // model and reports no sort type.
    DDSModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        Column(
            modifier = Modifier.navigationBarsPadding()
        ) {
            // CenterEnd lets the title fill the width with centered text while the close icon
            // overlaps it at the end.
            Box(
                contentAlignment = Alignment.CenterEnd
            ) {
                Text(
                    text = "정렬 필터",
                    modifier = Modifier
                        .addContentDescription(description = "정렬필터 타이틀")
                        .height(48.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = DallaLiaTheme.typography.body1
                )
                // clickable comes before size and padding, so the whole 56x48 area around the icon
                // is tappable.
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "닫기",
                    modifier = Modifier
                        .clickable {
                            // Hide the sheet first, then notify once the animation has finished
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                // invokeOnCompletion also runs if the hide coroutine is cancelled,
                                // so onClickClose is still called when the animation is
                                // interrupted.
                                onClickClose()
                            }
                        }
                        .size(56.dp, 48.dp)
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                )
            }

            // The highlighted type comes from the view model's lastedSelectSort, matched against
            // constant names ignoring case. For example, "accuracy" matches ACCURACY, while a null
            // or unmatched value falls back to ACCURACY.
            val selectedSortType = SearchSortType.values().firstOrNull {
                it.name.equals(uiState.lastedSelectSort, ignoreCase = true)
            } ?: SearchSortType.ACCURACY

            // Rows come from uiState.items, not from every enum constant. A tap dispatches Query
            // with the constant's name; it neither closes the sheet nor notifies the caller.
            SortedItem(
                sortType = selectedSortType,
                onClickSortType = { viewModel.dispatch(SearchAction.Query(it.name)) },
                sortTypes = uiState.items
            )

            // Apply sends the currently highlighted type, which is the view model's last selection
            // or ACCURACY, not the sortType parameter.
            DDSButton(
                Modifier
                    .addContentDescription(description = "필터적용 버튼")
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                "필터 적용",
                size = CheckBoxPadding.LargePadding(),
                color = AppColors.primary,
                onClick = {
                    viewModel.dispatch(SearchAction.Select(selectedSortType.name))
                }
            )
        }
    }

    // Keyed to Unit, so it runs once each time the sheet enters composition. Because the sheet
    // exists only while showSortDialog is true, every reopening dispatches Initialize again with
    // the caller's current sortType.
    LaunchedEffect(Unit) {
        viewModel.dispatch(SearchAction.Initialize(sortType.name))
    }

    // The collection is launched into the remembered scope rather than the effect's own scope, so
    // it runs until the sheet leaves composition.
    LaunchedEffect(viewModel.events) {
        // Each event is cast to SearchEvent.Select and its item passed to valueOf. valueOf matches
        // names exactly and case-sensitively, unlike the case-insensitive lookup used for
        // highlighting.
        viewModel.events.onEach { event ->
            val selectedType = SearchSortType.valueOf((event as SearchEvent.Select).item)
            // hide() suspends until the sheet is hidden, so the caller hears of the change only
            // after the close animation. onChangeSortType runs before onDismissRequest, so the new
            // type is delivered before the sheet is asked to close.
            sheetState.hide()
            onChangeSortType(selectedType)
            onDismissRequest()
        }.launchIn(scope)
    }
}

/**
 * Highlights the row equal to sortType by giving it body1 while all other rows use body2. It holds
 * no selection itself; the highlight moves only when the parent passes a different sortType.
 */
@Composable
private fun SortedItem(
    sortType: SearchSortType,
    onClickSortType: (type: SearchSortType) -> Unit,
    sortTypes: List<SearchSortType>
) {
    LazyColumn {
        items(sortTypes) { item ->
            Text(
                text = item.sortType,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClickSortType(item) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                style = if (item == sortType) DallaLiaTheme.typography.body1 else DallaLiaTheme.typography.body2
            )
        }
    }
}
