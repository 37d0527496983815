/*
 * Lays out the hospital search list route: a full-screen box holding the search screen, an
 * optional confirm dialog for clearing all recent keywords, and a snackbar pinned to the bottom.
 * It keeps no state of its own. Every displayed value arrives as a parameter, and every user event
 * becomes a SearchAction sent through viewModel.sendAction. The view model therefore owns all
 * state changes, and the caller must call this again with the new values for them to show. Dialog
 * visibility follows isDeleteDialogVisible, while the snackbar follows snackBarState and is
 * dismissed through snackBarController.
 */
package app.search.collect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.compose.extension.clearFocusOnChange
import androidx.compose.ui.platform.LocalFocusManager
import app.core.SnackBarState
import design.theme.AppColors as ThemeColors
import com.valdevio.dallalia.shared.model.search.hospital.RelateKeywordEntity
import app.core.SnackBarController
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.SnackBar
import app.search.model.AutoCompleteItem
import app.search.model.ListViewState
import app.search.model.SearchListItem
import app.search.model.SearchUiState
import com.valdevio.dallalia.feature.search.list.SearchAction
import com.valdevio.dallalia.feature.search.list.SearchListViewModel
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.shared.model.search.hospital.HospitalSearchRecentEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import com.valdevio.dallalia.shared.model.search.list.RecommendKeywordEntity

/**
 * Recomposes whenever any of these values change. sortType is handed to the screen twice, as
 * sortType and as selectedSortType, so both always carry the same value. Callers only need to
 * supply fresh values here; no event result is returned.
 */
@Composable
fun SearchListRouteContent(
    paddingValues: PaddingValues,
    focusRequester: FocusRequester,
    viewModel: SearchListViewModel,
    lazyListState: LazyListState,
    searchItemList: List<SearchListItem>,
    snackBarController: SnackBarController,
    searchUiState: SearchUiState,
    totalCount: Int,
    keyword: String,
    query: String,
    isLoading: Boolean,
    recommendKeywordList: List<RecommendKeywordEntity.Response>,
    recommendKeywordListViewState: ListViewState,
    recentKeywordList: List<HospitalSearchRecentEntity.Response>,
    recentKeywordListViewState: ListViewState,
    autoCompleteList: List<AutoCompleteItem>,
    autoCompleteListViewState: ListViewState,
    relateKeywordList: List<RelateKeywordEntity.Response>,
    relateKeywordListViewState: ListViewState,
    resultTotal: Int,
    isFilterApplied: Boolean,
    sortType: SearchSortType,
    hospitalListViewState: ListViewState,
    selectedDisease: DiseaseEntity.Response.Disease?,
    diseaseListViewState: ListViewState,
    nightBannerViewState: ListViewState,
    isDiseaseDialogVisible: Boolean,
    isSortDialogVisible: Boolean,
    isOpenNow: Boolean,
    isDeleteDialogVisible: Boolean,
    snackBarState: SnackBarState,
) {
    // The focus manager is read from the composition and handed to clearFocusOnChange. The
    // background comes before padding, so the color spans the whole box including the inset area,
    // while children are laid out inside the padding. TopStart only applies to children without
    // their own alignment; the snackbar overrides it.
    Box(
        modifier = Modifier.fillMaxSize()
            .clearFocusOnChange(focusManager = LocalFocusManager.current)
            .background(ThemeColors.background)
            .padding(paddingValues = paddingValues),
        contentAlignment = Alignment.TopStart,
    ) {
        // Composed first so the later children of the Box draw above it. Each callback wraps
        // exactly one sendAction call. Lambdas that receive an entity unpack its fields, such as
        // keyword and type or title and type, so the action carries plain values. onItemClick also
        // forwards the clicked position, so the view model receives both the item and its index in
        // the list.
        SearchListScreen(
            searchUiState = searchUiState,
            totalCount = totalCount,
            keyword = keyword,
            query = query,
            isLoading = isLoading,
            recommendKeywordList = recommendKeywordList,
            recommendKeywordListState = recommendKeywordListViewState,
            recentKeywordList = recentKeywordList,
            recentKeywordListState = recentKeywordListViewState,
            autoCompleteList = autoCompleteList,
            autoCompleteListViewState = autoCompleteListViewState,
            relateKeywordList = relateKeywordList,
            relateKeywordListState = relateKeywordListViewState,
            onSuggestionClick = { viewModel.sendAction(SearchAction.OnClickAutoCompleteKeyword(it.keyword, it.type)) },
            isFilterApplied = isFilterApplied,
            lazyListState = lazyListState,
            resultTotal = resultTotal,
            sortType = sortType,
            searchItemList = searchItemList,
            hospitalListViewState = hospitalListViewState,
            selectedDisease = selectedDisease,
            diseaseListViewState = diseaseListViewState,
            nightBannerViewState = nightBannerViewState,
            isDiseaseDialogVisible = isDiseaseDialogVisible,
            onRefresh = { viewModel.sendAction(SearchAction.PullToRefresh) },
            onOpenNowClick = { viewModel.sendAction(SearchAction.OnClickOpenNow) },
            onFirstItemClick = { viewModel.sendAction(SearchAction.OnClickMap(searchItemList.first())) },
            onDiseaseClick = { viewModel.sendAction(SearchAction.OnClickDisease(it)) },
            onHospitalMapClick = { viewModel.sendAction(SearchAction.OnClickCloseNightBanner) },
            onDismissClick = { viewModel.sendAction(SearchAction.OnClickAddress) },
            onKeywordSearch = { keyword, keywordType -> viewModel.sendAction(SearchAction.OnClickRelate(keyword, keywordType)) },
            onRetryClick = { viewModel.sendAction(SearchAction.OnClickCategory) },
            onEmptyStateClick = { viewModel.sendAction(SearchAction.OnClickFilter) },
            onItemClick = { item, index -> viewModel.sendAction(SearchAction.OnClickSearchResult(item, index)) },
            onRecommendKeywordClick = { viewModel.sendAction(SearchAction.OnClickRecommendKeyword(it.title, it.type)) },
            onRecentKeywordClick = { viewModel.sendAction(SearchAction.OnClickRecentKeyword(it.keyword, it.type)) },
            onRecentKeywordDelete = { viewModel.sendAction(SearchAction.OnClickDeleteRecentKeyword(it.keyword)) },
            onScrollToTop = { viewModel.sendAction(SearchAction.OnClickAllDeleteRecentKeyword) },
            onLoadMoreTrigger = { viewModel.sendAction(SearchAction.LoadMore) },
            isSortDialogVisible = isSortDialogVisible,
            onLoadMore = { viewModel.sendAction(SearchAction.OnClickCloseDiseaseDialog) },
            isOpenNow = isOpenNow,
            selectedSortType = sortType,
            onSortTypeChange = { viewModel.sendAction(SearchAction.OnChangeSortType(it)) },
            onFilterReset = { viewModel.sendAction(SearchAction.OnClickSort) },
            onReloadClick = { viewModel.sendAction(SearchAction.OnDismissSortDialog) },
            onErrorRetryClick = { viewModel.sendAction(SearchAction.OnClickCloseSortDialog) },
        )

        // Only composed while the flag is true. The dialog never hides itself: it disappears once
        // the view model clears the flag and this function is called again. Dismissing by back
        // press or an outside tap (dismissible = true) and pressing Cancel both send
        // OnNegativeAllDeleteDialog, so the view model sees one kind of decline. Only the confirm
        // button sends OnSubmitAllDeleteDialog.
        if (isDeleteDialogVisible) {
            // The description asks whether all recent search keywords should be deleted, and the
            // two button labels mean confirm and cancel.
            OnlyDescriptionDoubleButtonDDSDialog(
                onDismissRequest = { viewModel.sendAction(SearchAction.OnNegativeAllDeleteDialog) },
                dismissible = true,
                description = "최근 검색어를 모두 삭제하시겠습니까?",
                submitText = "확인",
                onClickSubmitText = { viewModel.sendAction(SearchAction.OnSubmitAllDeleteDialog) },
                cancelText = "취소",
                onClickCancelText = { viewModel.sendAction(SearchAction.OnNegativeAllDeleteDialog) },
            )
        }

        // Always composed; showing and hiding depend on snackBarState.visible rather than on
        // conditional composition. Being last in the Box, it draws over the search screen.
        // Dismissal goes to snackBarController, not to the view model, so closing it sends no
        // SearchAction.
        SnackBar(
            message = snackBarState.message,
            visible = snackBarState.visible,
            onDismiss = { snackBarController.dismiss() },
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}
