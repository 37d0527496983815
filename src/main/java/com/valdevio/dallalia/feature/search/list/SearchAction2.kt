/*
 * Defines a closed set of immutable action values for the search list, split into two sealed
 * branches. UpdateAction subclasses carry replacement values, such as a list paired with its
 * ListViewState, dialog visibility flags, a sort type or an address. SideEffect subclasses carry
 * one-off requests: a snackbar message, a dialog to show, or the arguments for a navigation
 * target. None of these types holds logic, so a consumer can branch over them with an exhaustive
 * when.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import app.search.model.ListViewState
import app.search.model.SearchAddress
import app.search.model.SearchListItem
import app.search.model.SearchUiState

sealed class SearchAction2 {
    /**
     * Because UpdateAction is sealed, a when over it can cover every subclass without an else
     * branch, and adding a subclass makes such a when fail to compile until the new case is
     * handled.
     */
    sealed class UpdateAction : SearchAction2() {
        data class UpdateProgressDialog(val isLoading: Boolean) : UpdateAction()
        data class UpdatePullToRefresh(val isPullRefreshing: Boolean) : UpdateAction()
        /**
         * Lists are typed List<*>, so any element type is accepted here, and a consumer must cast
         * before reading the items.
         */
        data class UpdateRecentList(
            val recentKeywordList: List<*>,
            val recentListViewState: ListViewState,
        ) : UpdateAction()

        data class UpdateAutoCompleteList(
            val autoCompleteList: List<*>,
            val autoCompleteListViewState: ListViewState,
        ) : UpdateAction()

        data class UpdateRefScreenName(val refScreenName: String) : UpdateAction()
        data class UpdateCategory(val categoryName: String) : UpdateAction()
        /**
         * isEmptyKeyword is passed in rather than computed from inputKeyWord, so nothing here ties
         * it to whether that string is empty.
         */
        data class UpdateInputKeyword(
            val inputKeyWord: String,
            val keywordType: String,
            val isEmptyKeyword: Boolean,
        ) : UpdateAction()

        /**
         * Skip, total count and isAllLoaded travel together, but nothing here checks that they
         * agree with the list size.
         */
        data class UpdateSearchHospitalList(
            val searchHospitalList: List<*>,
            val searchListSkip: Int,
            val searchListTotalCount: Int,
            val searchType: String,
            val isAllLoaded: Boolean,
            val searchHospitalListViewState: ListViewState,
        ) : UpdateAction()

        data class UpdateRelateKeywordList(
            val relateKeywordList: List<*>,
            val relateKeywordListViewState: ListViewState,
        ) : UpdateAction()

        data class UpdateNightBanner(val nightBannerViewState: ListViewState) : UpdateAction()
        data class UpdateRecommendList(
            val recommendKeywordList: List<*>,
            val recommendListViewState: ListViewState,
        ) : UpdateAction()

        data class UpdateDiseaseDetail(
            val disease: DiseaseEntity.Response.Disease,
            val diseaseViewState: ListViewState,
        ) : UpdateAction()

        data class UpdateShowSortDialog(val visible: Boolean) : UpdateAction()
        data class UpdateShowDiseaseDialog(val isShowDiseaseDialog: Boolean) : UpdateAction()
        data class UpdateShowAllDeleteDialog(val isShowAllDeleteDialog: Boolean) : UpdateAction()
        data class UpdateSort(val sortType: SearchSortType) : UpdateAction()
        data class UpdateKeyboard(val isShow: Boolean) : UpdateAction()
        data class UpdateOpenNow(val isOpenNow: Boolean) : UpdateAction()
        data class UpdateAddress(val searchAddress: SearchAddress) : UpdateAction()
        data class UpdateSearchUIState(val searchUIState: SearchUiState) : UpdateAction()
        /**
         * A null queryMap is allowed here, while NaviToMap requires a non-null map.
         */
        data class UpdateQueryMap(val queryMap: Map<*, *>?, val isFiltered: Boolean) : UpdateAction()
    }

    sealed class SideEffect : SearchAction2() {
        data class ShowSnackBar(val message: String) : SideEffect()
        data class ShowCategoryDialog(val selectedCategory: String?) : SideEffect()
        data class NaviToMap(
            val firstHospitalLatitude: Double,
            val firstHospitalLongitude: Double,
            val queryMap: Map<*, *>,
        ) : SideEffect()

        data class NaviToFilter(val selectedQueryMap: Map<*, *>?) : SideEffect()
        data class NaviToSearchResult(
            val item: SearchListItem,
            val searchKeyword: String,
            val itemPosition: Int,
            val keywordType: String,
        ) : SideEffect()

        /**
         * These data objects have a single instance and no payload, so equality checks and when
         * branches match them without arguments.
         */
        data object NaviToBack : SideEffect()
        data object NaviToAddress : SideEffect()
        data object ShowLoginDialog : SideEffect()
    }
}
