/*
 * Holds the full state of the search list screen as one immutable value: the search mode, keyword,
 * address and filters, along with the autocomplete, recommended, recent, result and related lists.
 * Each list is paired with its own ListViewState. Dialog, loading and keyboard flags sit beside
 * them. The companion object keeps one prebuilt starting state, and new states are made with the
 * data class copy().
 */
package com.valdevio.dallalia.feature.search.list

import location.AddressType
import app.search.model.ListViewState
import app.search.model.SearchAddress
import app.search.model.SearchUiState
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType

/**
 * All properties are vals, so a change is a copy(...) with the altered fields. Equality and copy
 * cover every constructor parameter.
 */
data class SearchListState(
    val refScreenName: String,
    // 검색경로 상태
    val searchUIState: SearchUiState,
    // 키워드
    val inputKeyWord: String,
    // 키워드 타입(데이터 산출용)
    val keywordType: String,
    // 검색 타입(데이터 산출용)
    val searchType: String,
    val isEmptyKeyword: Boolean,
    // 검색어로 사용하는 주소
    val searchAddress: SearchAddress,
    // 카테고리
    val category: String,
    // 검색 필터
    val queryMap: Map<String, String>?,
    // 필터 여부
    val isFiltered: Boolean,
    // 자동완성 리스트
    val autoCompleteList: List<Any>,
    // 자동완성 상태
    val autoCompleteListViewState: ListViewState,
    // 추천검색어 리스트
    val recommendKeywordList: List<Any>,
    val recommendListViewState: ListViewState,
    // 최근검색어 리스트
    val recentKeywordList: List<Any>,
    val recentListViewState: ListViewState,
    // 검색결과 총 갯수
    val searchListTotalCount: Int,
    // 기본 정렬옵션
    val sortType: SearchSortType,
    // 검색결과 병원 리스트
    val searchHospitalList: List<Any>,
    val searchHospitalListViewState: ListViewState,
    // relateKeyword
    val relateKeywordList: List<Any>,
    val relateKeywordListViewState: ListViewState,
    val disease: DiseaseEntity.Response.Disease,
    val diseaseViewState: ListViewState,
    val nightBannerViewState: ListViewState,
    // 전체삭제 다이얼로그 표시여부
    val isShowAllDeleteDialog: Boolean,
    val isLoading: Boolean,
    val isPullRefreshing: Boolean,
    val isShowKeyboard: Boolean,
    val skip: Int,
    val isAllLoaded:Boolean,
    val isShowDiseaseDialog: Boolean,
    val showSortDialog: Boolean,

    val isOpenNow: Boolean,


    ) {
    companion object {
        /**
         * Built with positional arguments, so the values must follow the constructor's parameter
         * order exactly. Adding or reordering parameters, especially the adjacent Booleans, would
         * silently shift values. The screen starts in RECENT_KEYWORD mode with an empty keyword,
         * zero total count and skip 0, ACCURACY sort, and every ListViewState at INITIALIZE.
         */
        private val DEFAULT = SearchListState(
            "",
            SearchUiState.RECENT_KEYWORD,
            "",
            "",
            "",
            true,
            SearchAddress(AddressType.DEFAULT, "", 0.0, 0.0),
            "진료과목",
            HashMap(),
            false,
            emptyList(),
            ListViewState.INITIALIZE,
            emptyList(),
            ListViewState.INITIALIZE,
            emptyList(),
            ListViewState.INITIALIZE,
            0,
            SearchSortType.ACCURACY,
            emptyList(),
            ListViewState.INITIALIZE,
            emptyList(),
            ListViewState.INITIALIZE,
            DiseaseEntity.Response.Disease.EMPTY,
            ListViewState.INITIALIZE,
            ListViewState.INITIALIZE,
            false,
            false,
            false,
            false,
            0,
            false,
            false,
            false,
            false
        )

        /**
         * Each call returns the same shared DEFAULT instance, not a fresh object.
         */
        fun getDefault(): SearchListState {
            return DEFAULT
        }
    }


}
