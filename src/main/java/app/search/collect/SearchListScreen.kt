/*
 * Chooses what sits under the search bar from searchUiState alone and draws it from the caller's
 * lists, view states and callbacks. Apart from the remembered pull-refresh state, nothing is kept
 * here, so every change arrives as new parameters. The recent and autocomplete branches pass their
 * lists straight on or render them inline. The result branch composes the chip row and related
 * keywords itself. It hands the hospital rows, the paging trigger, the disease sheet and the sort
 * dialog flags to SearchListResultScreen.
 */
package app.search.collect

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.search.model.AutoCompleteItem
import app.search.model.ListViewState
import app.search.model.SearchListItem
import app.search.model.SearchUiState
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.shared.model.search.hospital.HospitalSearchRecentEntity
import com.valdevio.dallalia.shared.model.search.hospital.RelateKeywordEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import com.valdevio.dallalia.shared.model.search.list.RecommendKeywordEntity
import design.theme.AppColors
import design.theme.AppTheme

/**
 * The search list's body under the search bar, with the parameters SearchListRouteContent passes:
 * the panel that searchUiState names (recent and recommended keywords, autocomplete, or the
 * results). The results panel has the address / category / filter bar, the related keywords, then
 * SearchListResultScreen (sort, banners, disease sheet, open-now and map buttons).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchListScreen(
    searchUiState: SearchUiState,
    totalCount: Int,
    keyword: String,
    query: String,
    isLoading: Boolean,
    recommendKeywordList: List<RecommendKeywordEntity.Response>,
    recommendKeywordListState: ListViewState,
    recentKeywordList: List<HospitalSearchRecentEntity.Response>,
    recentKeywordListState: ListViewState,
    autoCompleteList: List<AutoCompleteItem>,
    autoCompleteListViewState: ListViewState,
    relateKeywordList: List<RelateKeywordEntity.Response>,
    relateKeywordListState: ListViewState,
    onSuggestionClick: (AutoCompleteItem) -> Unit,
    isFilterApplied: Boolean,
    lazyListState: LazyListState,
    resultTotal: Int,
    sortType: SearchSortType,
    searchItemList: List<SearchListItem>,
    hospitalListViewState: ListViewState,
    selectedDisease: DiseaseEntity.Response.Disease?,
    diseaseListViewState: ListViewState,
    nightBannerViewState: ListViewState,
    isDiseaseDialogVisible: Boolean,
    onRefresh: () -> Unit,
    onOpenNowClick: () -> Unit,
    onFirstItemClick: () -> Unit,
    onDiseaseClick: (DiseaseEntity.Response.Disease) -> Unit,
    onHospitalMapClick: () -> Unit,
    onDismissClick: () -> Unit,
    onKeywordSearch: (String, String) -> Unit,
    onRetryClick: () -> Unit,
    onEmptyStateClick: () -> Unit,
    onItemClick: (SearchListItem, Int) -> Unit,
    onRecommendKeywordClick: (RecommendKeywordEntity.Response) -> Unit,
    onRecentKeywordClick: (HospitalSearchRecentEntity.Response) -> Unit,
    onRecentKeywordDelete: (HospitalSearchRecentEntity.Response) -> Unit,
    onScrollToTop: () -> Unit,
    onLoadMoreTrigger: () -> Unit,
    isSortDialogVisible: Boolean,
    onLoadMore: () -> Unit,
    isOpenNow: Boolean,
    selectedSortType: SearchSortType,
    onSortTypeChange: (SearchSortType) -> Unit,
    onFilterReset: () -> Unit,
    onReloadClick: () -> Unit,
    onErrorRetryClick: () -> Unit,
) {
    // Only the branch that matches searchUiState is composed, so switching state removes the other
    // panels from composition.
    when (searchUiState) {
        // Recent keywords are placed above recommended ones in a full-size Column. Each list gets
        // its own view state, so one can show its empty state while the other shows data.
        SearchUiState.RECENT_KEYWORD -> Column(modifier = Modifier.fillMaxSize()) {
            SetRecentList(
                list = recentKeywordList,
                recentListViewState = recentKeywordListState,
                onItemClickRecentKeyword = onRecentKeywordClick,
                onItemClickDeleteRecentKeyword = onRecentKeywordDelete,
                onItemClickAppDeleteRecentKeyword = onScrollToTop,
            )
            SetRecommendList(
                list = recommendKeywordList,
                recommendListViewState = recommendKeywordListState,
                onItemClickRecommendKeyword = onRecommendKeywordClick,
            )
        }

        SearchUiState.AUTO_COMPLETE -> LazyColumn(modifier = Modifier.fillMaxSize().background(Color.White)) {
            // Rows are emitted only for SHOW_DATA. INITIALIZE and EMPTY both leave the white
            // column blank, with no placeholder text.
            if (autoCompleteListViewState == ListViewState.SHOW_DATA) {
                // Each row shows visibleKeyword and passes the whole item, not just its text, to
                // onSuggestionClick. The index is unused and no key is given, so rows are tracked
                // by position. Because padding comes after clickable, the 16dp margin is part of
                // the touch area.
                itemsIndexed(autoCompleteList) { _, item ->
                    Text(
                        text = item.visibleKeyword,
                        modifier = Modifier.fillMaxWidth().clickable { onSuggestionClick(item) }.padding(16.dp),
                        style = AppTheme.typography.body,
                    )
                }
            }
        }

        SearchUiState.RESULT_LIST -> Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
            // Three chips share one row, 8dp apart and inset 16dp from the sides.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                SearchOptionChip(text = "위치 설정", selected = false, onClick = onDismissClick)
                // This chip's label is the query string, so it changes with each search. An empty
                // query leaves a blank pill.
                SearchOptionChip(text = query, selected = false, onClick = onRetryClick)
                // Only this chip can look selected, and it follows isFilterApplied.
                SearchOptionChip(text = "필터", selected = isFilterApplied, onClick = onEmptyStateClick)
            }
            // Both conditions are needed: SHOW_DATA with an empty list hides the heading and row
            // instead of showing a label over nothing.
            if (relateKeywordListState == ListViewState.SHOW_DATA && relateKeywordList.isNotEmpty()) {
                Text(text = "연관 검색어", modifier = Modifier.padding(start = 16.dp), style = AppTheme.typography.caption)
                LazyRow(modifier = Modifier.padding(horizontal = 8.dp)) {
                    // For each index, RelateKeywordItemContent is built from the whole list and
                    // onKeywordSearch. The item lambda it returns is invoked at once with this
                    // row's LazyItemScope and the index.
                    items(relateKeywordList.size) { index ->
                        RelateKeywordItemContent(relateKeywordList, onKeywordSearch).invoke(this, index)
                    }
                }
            }
            // rememberPullRefreshState takes isLoading as its refreshing flag, so the indicator
            // follows the caller's loading state, and a pull calls onRefresh. A null
            // selectedDisease becomes Disease.EMPTY because the result screen takes a non-null
            // disease. The map tap is dropped while searchItemList is empty, so onFirstItemClick
            // runs only when a first item exists.
            SearchListResultScreen(
                isRefreshing = isLoading,
                pullRefreshState = rememberPullRefreshState(refreshing = isLoading, onRefresh = onRefresh),
                searchListViewState = hospitalListViewState,
                totalCount = totalCount,
                sortType = sortType,
                searchList = searchItemList,
                disease = selectedDisease ?: DiseaseEntity.Response.Disease.EMPTY,
                diseaseViewState = diseaseListViewState,
                nightBannerViewState = nightBannerViewState,
                isOpenNow = isOpenNow,
                onClickOpenNow = onOpenNowClick,
                onClickMap = { if (searchItemList.isNotEmpty()) onFirstItemClick() },
                onClickDisease = onDiseaseClick,
                onItemClickSearchResult = onItemClick,
                onClickCloseNightBanner = onHospitalMapClick,
                loadMore = onLoadMoreTrigger,
                showDiseaseDialog = isDiseaseDialogVisible,
                onClickCloseDiseaseDialog = onLoadMore,
                showSortDialog = isSortDialogVisible,
                currentSortType = selectedSortType,
                onChangeSortType = onSortTypeChange,
                onClickSortButton = onFilterReset,
                onSortDialogDismissRequest = onReloadClick,
                onClickCloseSortDialog = onErrorRetryClick,
            )
        }
    }
}

/**
 * A bordered pill label. When selected, both the border and the text take the selected colour;
 * otherwise the border is gray and the text uses the primary colour.
 */
@Composable
private fun SearchOptionChip(text: String, selected: Boolean, onClick: () -> Unit) {
    // border comes before clickable and padding, so the outline and the touch area share one box.
    // The 12dp and 6dp padding sit inside the outline.
    Text(
        text = text,
        modifier = Modifier
            .border(1.dp, if (selected) AppColors.borderSelected else AppColors.borderGray, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = if (selected) AppColors.borderSelected else AppColors.textPrimary,
        style = AppTheme.typography.body,
    )
}
