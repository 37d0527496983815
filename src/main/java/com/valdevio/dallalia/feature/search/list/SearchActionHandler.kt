@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package com.valdevio.dallalia.feature.search.list

import app.search.model.ListViewState
import app.search.model.SearchUiState
import com.valdevio.dallalia.shared.model.location.LocationEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onStart

/**
 * 검색 액션(Action)을 처리하는 핸들러.
 * - 키워드 입력 / 자동완성 / 최근 검색어 관리
 * - 병원 검색 및 정렬 / 필터 / 카테고리 선택
 * - 지도, 검색 결과, 필터, 주소 등 화면 이동
 * - UI 상태 / 다이얼로그 / 키보드 제어
 */
suspend fun SearchViewModel.handleSearchAction(
    action: SearchAction,
    state: SearchListState,
    collector: FlowCollector<SearchAction2>
) {
    // `state` is a snapshot taken before this call, and nothing emitted below changes it within
    // the same call. The early `return` in the `InputText` branch leaves the whole function. For
    // example, a 31-character keyword emits nothing and the stored keyword keeps its last accepted
    // value, while exactly 30 characters is still accepted.
    when (action) {

        /**
         * 사용자가 검색어를 입력할 때 호출됩니다.
         *
         * - 30자를 초과하는 검색어는 무시합니다.
         * - 입력된 검색어와 빈 값 여부를 `UpdateInputKeyword`로 전달합니다.
         */
        is SearchAction.InputText -> {
            // 30자를 넘긴 입력은 무시
            if (action.keyword.isNotEmpty() && action.keyword.length > 30) return
            // 검색어가 비었는지 여부를 함께 전달
            collector.emit(
                SearchAction2.UpdateAction.UpdateInputKeyword(
                    action.keyword,
                    "",
                    action.keyword.isEmpty()
                )
            )
        }

        /**
         * 입력된 검색어를 기반으로 자동완성 목록을 가져옵니다.
         *
         * - 검색어가 있고 검색 결과 화면(`RESULT_LIST`)이 아닐 때만 자동완성을 불러옵니다.
         * - 검색어가 비어 있으면 최근 검색어(`RECENT_KEYWORD`) 화면으로 전환합니다.
         */
        is SearchAction.UpdateAutoComplete -> {
            if (action.keyword.isNotEmpty()) {
                // While results are shown, typing does not fetch autocomplete. In that state
                // autocomplete is fetched only when the field gains focus (see `OnFocusChanged`).
                if (state.searchUIState != SearchUiState.RESULT_LIST) {
                    loadAutocomplete(collector, action.keyword)
                }
            } else {
                // An empty keyword always returns to the recent-keyword screen, regardless of the
                // current UI state.
                collector.emit(SearchAction2.UpdateAction.UpdateSearchUIState(SearchUiState.RECENT_KEYWORD))
            }
        }

        /**
         * 검색창의 포커스(Focus) 상태가 변동되었을 때 호출됩니다.
         *
         * - 키보드 표시 여부를 `UpdateKeyboard`로 전달합니다.
         * - 포커스를 얻었고 검색 결과 화면(`RESULT_LIST`)이면 현재 검색어(`inputKeyWord`)로 자동완성을 불러옵니다.
         */
        is SearchAction.OnFocusChanged -> {
            // The keyboard state is emitted for both focus gain and loss, and always before any
            // autocomplete load.
            collector.emit(SearchAction2.UpdateAction.UpdateKeyboard(action.isShow))
            if (action.isShow) {
                if (state.searchUIState == SearchUiState.RESULT_LIST)
                    loadAutocomplete(collector, state.inputKeyWord)
            }
        }

        /**
         * 화면 진입 시 호출됩니다.
         *
         * - 참조 화면 이름을 `UpdateRefScreenName`으로 전달합니다.
         * - 딥링크(`action.uri`)가 없으면 최근 검색어 화면으로 전환하고 위치 상태 관찰을 시작합니다.
         * - 딥링크가 있으면 검색 결과 화면으로 전환한 뒤 딥링크를 처리합니다.
         */
        is SearchAction.OnViewCreated -> {
            // The ref screen name is emitted first so it is set before either the deep-link or the
            // normal branch runs.
            collector.emit(SearchAction2.UpdateAction.UpdateRefScreenName(action.refScreenName))
            // The `RESULT_LIST` emit happens before `handleDeepLink`, but the `state` handed to it
            // is still the pre-emit snapshot. Only the non-deep-link path starts location
            // observation.
            if (action.uri == null) {
                // Deep Link가 아닌 경우 최근 검색어 화면 표시
                collector.emit(SearchAction2.UpdateAction.UpdateSearchUIState(SearchUiState.RECENT_KEYWORD))
                // 위치 상태 관찰 시작
                observeLocationState(collector)
            } else {
                // Deep Link인 경우 검색 결과 화면 표시
                collector.emit(SearchAction2.UpdateAction.UpdateSearchUIState(SearchUiState.RESULT_LIST))
                // Deep Link 처리
                handleDeepLink(collector, action.uri, state)
            }
        }

        /**
         * 필터 패널에서 새로운 조건을 적용했을 때 호출됩니다.
         *
         * - 검색 조건 맵을 새 조건으로 갱신하고, 조건과 필터 적용 여부를 `UpdateQueryMap`으로 전달합니다.
         * - 검색 결과 화면(`RESULT_LIST`)이면 현재 검색어로 다시 검색합니다.
         */
        is SearchAction.UpdateFilter -> {
            // 필터 변경 처리
            getSearchQueryMap().setFilterQueryMap(action.queryMap?.toMap() ?: emptyMap())
            // `hasFilterData()` is read after `setFilterQueryMap`, so it reflects the new conditions. The raw
            // `action.queryMap`, which may be null, is forwarded as-is, while the query map itself
            // stores an empty map in that case.
            collector.emit(
                SearchAction2.UpdateAction.UpdateQueryMap(
                    action.queryMap,
                    getSearchQueryMap().hasFilterData()
                )
            )
            // Outside `RESULT_LIST` the new conditions are only stored, and they take effect on
            // the next search.
            if (state.searchUIState == SearchUiState.RESULT_LIST) {
                searchHospitals(
                    collector, state.inputKeyWord, state.keywordType,
                    state.sortType, state.searchType, state,
                    currentLocation = null, region = null, refreshLocation = false
                )
            }
        }

        /**
         * 카테고리를 선택했을 때 호출됩니다.
         *
         * - "전체"는 "진료과목"으로 바꾸어 표시합니다.
         * - 검색 조건에 선택한 카테고리를 반영합니다.
         * - 검색 결과 화면(`RESULT_LIST`)이면 다시 검색합니다.
         */
        is SearchAction.UpdateCategory -> {
            // "전체"는 "진료과목"으로 표시
            collector.emit(
                SearchAction2.UpdateAction.UpdateCategory(
                    (if (action.name == "전체") "진료과목" else action.name)
                )
            )
            getSearchQueryMap().setCategory(action.name)
            if (state.searchUIState == SearchUiState.RESULT_LIST) {
                searchHospitals(
                    collector, state.inputKeyWord, state.keywordType,
                    state.sortType, state.searchType, state,
                    currentLocation = null, region = null, refreshLocation = false
                )
            }

        }

        /**
         * 저장된 주소 갱신을 요청할 때 호출됩니다.
         *
         * - 마지막 위치(`LAST`)의 주소를 불러오며, 시작 시 로딩을 표시하고 오류는 `catch`로 처리합니다.
         * - 결과는 [AddressStateCollector]가 처리합니다.
         */
        is SearchAction.UpdateAddress -> {
            // LAST 타입 주소 요청 및 결과 처리
            getAddressUseCase.invoke(LocationEntity.LocationType.LAST)
                .onStart { ShowLoadingLambda(collector).invoke() }
                .catch { HideLoadingOnErrorLambda(collector).invoke(it) }
                .collect(AddressStateCollector(this, collector, state))
        }

        /**
         * 연관 검색어를 클릭했을 때 "연관검색" 경로로 검색합니다.
         */
        is SearchAction.OnClickRelate -> {
            action.keyword.let { keyword ->
                searchHospitals(
                    collector, keyword, action.type, state.sortType, "연관검색",
                    state = state,
                    currentLocation = null, region = null, refreshLocation = false
                )
            }
        }

        /**
         * 검색창 카테고리 버튼을 눌러 전용 다이얼로그를 열 때 수행합니다.
         */
        is SearchAction.OnClickCategory -> {
            collector.emit(SearchAction2.SideEffect.ShowCategoryDialog(state.category))
        }

        /**
         * 필터 버튼을 클릭했을 때 현재 검색 조건(`queryMap`)을 가지고 필터 화면으로 이동합니다.
         */
        is SearchAction.OnClickFilter -> {
            collector.emit(SearchAction2.SideEffect.NaviToFilter(state.queryMap))
        }

        /**
         * 자동완성 검색어를 클릭했을 때 "자동완성" 경로로 검색합니다.
         */
        is SearchAction.OnClickAutoCompleteKeyword -> {
            searchHospitals(
                collector, action.keyword, action.type, state.sortType, "자동완성",
                state = state,
                currentLocation = null, region = null, refreshLocation = false
            )
        }

        /**
         * 최근 검색어를 클릭했을 때 "최근검색어" 경로로 검색합니다.
         */
        is SearchAction.OnClickRecentKeyword -> {
            searchHospitals(
                collector, action.keyword, action.type, state.sortType, "최근검색어",
                state = state,
                currentLocation = null, region = null, refreshLocation = false
            )
        }

        /**
         * 추천 검색어를 클릭했을 때 "추천검색어" 경로로 검색합니다.
         */
        is SearchAction.OnClickRecommendKeyword -> {
            searchHospitals(
                collector, action.keyword, action.type, state.sortType, "추천검색어",
                state = state,
                currentLocation = null, region = null, refreshLocation = false
            )
        }

        /**
         * 키보드의 엔터 버튼을 눌렀을 때 입력한 검색어로 "직접입력" 검색합니다.
         */
        is SearchAction.OnClickKeyboardEnter -> {
            // A typed keyword uses "직접입력" as both the keyword type and the search type.
            searchHospitals(
                collector, action.keyword, "직접입력", state.sortType, "직접입력",
                state = state,
                currentLocation = null, region = null, refreshLocation = false
            )
        }

        /**
         * 당겨서 새로고침(Pull-to-refresh) 시 현재 조건으로 위치를 갱신하며 다시 검색합니다.
         */
        is SearchAction.PullToRefresh -> {
            // This is the only search here with `refreshLocation = true`; every other search
            // reuses the existing location.
            searchHospitals(
                collector,
                state.inputKeyWord,
                state.keywordType,
                state.sortType,
                state.searchType,
                state,
                currentLocation = null,
                region = null,
                refreshLocation = true
            )
        }

        /**
         * 리스트 끝에 닿았을 때(Paging Load More) 현재 검색어로 다음 결과를 불러옵니다.
         */
        is SearchAction.LoadMore -> {
            // Paging reuses the keyword and keyword type from the snapshot rather than any value
            // from the action.
            loadDiseaseDetail(
                collector,
                state.inputKeyWord,
                state.keywordType,
                state
            )
        }

        /**
         * 검색 결과 항목을 터치했을 때 해당 항목과 현재 검색어를 가지고 검색 결과 화면으로 이동합니다.
         */
        is SearchAction.OnClickSearchResult -> {
            collector.emit(
                SearchAction2.SideEffect.NaviToSearchResult(
                    action.item,
                    state.inputKeyWord,
                    action.index,
                    state.keywordType
                )
            )
        }

        /**
         * 질병 항목을 클릭했을 때 질병 다이얼로그를 표시합니다.
         */
        is SearchAction.OnClickDisease -> {
            collector.emit(SearchAction2.UpdateAction.UpdateShowDiseaseDialog(true))
        }

        /**
         * 지도 버튼을 클릭했을 때 호출됩니다.
         *
         * - `search_result_map` 이벤트를 기록합니다.
         * - 병원이 있으면 그 위치(`lat`, `lng`)와 현재 검색 조건을 가지고 지도로 이동합니다.
         */
        is SearchAction.OnClickMap -> {
            // The event is logged even when `action.hospital` is null. In that case no navigation
            // follows.
            logSearchEvent(
                "search_result_map", state.inputKeyWord, state.keywordType,
                state.searchAddress.addressTitle, state.category, state.sortType,
                state.searchType, state.searchListTotalCount
            )
            action.hospital?.let {
                // The map is opened with the current query map from `getSearchQueryMap()`, not
                // with `state.queryMap`.
                collector.emit(
                    SearchAction2.SideEffect.NaviToMap(
                        it.position.lat,
                        it.position.lng,
                        getSearchQueryMap().getQueryMap()
                    )
                )
            }
        }

        /**
         * 영업 중 필터를 토글했을 때 호출됩니다.
         *
         * - 현재 값을 반전하여 검색 조건에 반영하고 `UpdateOpenNow`로 전달합니다.
         * - 바뀐 조건으로 다시 검색합니다.
         */
        is SearchAction.OnClickOpenNow -> {
            // This is derived from the snapshot, so tapping twice before the state updates
            // computes the same value both times. The `state` passed to `searchHospitals` below
            // still carries the old `isOpenNow`.
            val newValue = !state.isOpenNow
            getSearchQueryMap().setOpen(newValue)
            collector.emit(SearchAction2.UpdateAction.UpdateOpenNow(newValue))
            // Unlike the filter and category branches, this search runs in every UI state, not
            // only `RESULT_LIST`.
            searchHospitals(
                collector, state.inputKeyWord, state.keywordType, state.sortType, state.searchType,
                state = state,
                currentLocation = null, region = null, refreshLocation = false
            )
        }

        /**
         * 야간 배너를 닫았을 때 호출됩니다.
         *
         * - 닫힘 여부를 SharedPreferences에 저장합니다.
         * - 배너 상태를 `EMPTY`로 바꿉니다.
         */
        is SearchAction.OnClickCloseNightBanner -> {
            // The dismissal is written to preferences so it persists beyond this screen. The
            // banner itself is cleared by the emit below.
            getSharedPreference().putBoolean("SEARCH_NIGHT_BANNER", true)
            collector.emit(SearchAction2.UpdateAction.UpdateNightBanner(ListViewState.EMPTY))
        }

        /**
         * 정렬 기준을 바꾸었을 때 정렬 상태를 전달하고 새 기준으로 다시 검색합니다.
         */
        is SearchAction.OnChangeSortType -> {
            collector.emit(SearchAction2.UpdateAction.UpdateSort(action.sortType))
            // The new sort is passed as `action.sortType` because `state.sortType` still holds the
            // previous value until the emitted `UpdateSort` is applied.
            searchHospitals(
                collector, state.inputKeyWord, state.keywordType, action.sortType,
                state.searchType,
                state = state,
                currentLocation = null, region = null, refreshLocation = false
            )
        }

        /**
         * 최근 검색어 하나를 삭제하고 그 결과를 처리합니다.
         */
        is SearchAction.OnClickDeleteRecentKeyword -> {
            // `SearchInvokeLambda` runs on each emission before `ListStateCollector` receives it.
            getDeleteRecentKeywordUseCase
                .invoke(action.keyword)
                .flatMapConcat { SearchInvokeLambda(this).runInvoke(it) }
                .collect(ListStateCollector(collector, this))
        }

        /**
         * 최근 검색어 전체 삭제 버튼을 눌렀을 때 확인 다이얼로그를 표시합니다.
         */
        is SearchAction.OnClickAllDeleteRecentKeyword -> {
            // 전체 최근 검색어 삭제 확인 다이얼로그 표시
            collector.emit(SearchAction2.UpdateAction.UpdateShowAllDeleteDialog(true))
        }

        /**
         * [OnClickAllDeleteRecentKeyword] 에서 연 다이얼로그의 확인 버튼을 눌렀을 때 최근 검색어를 모두 삭제합니다.
         */
        is SearchAction.OnSubmitAllDeleteDialog -> {
            getDeleteAllRecentKeywordsUseCase.invoke().collect(EmptyListCollector(collector))
        }

        /**
         * [OnClickAllDeleteRecentKeyword] 에서 연 다이얼로그의 취소 버튼을 눌렀을 때 다이얼로그를 닫습니다.
         */
        is SearchAction.OnNegativeAllDeleteDialog -> {
            // 다이얼로그 닫기
            collector.emit(SearchAction2.UpdateAction.UpdateShowAllDeleteDialog(false))
        }

        /**
         * 정렬 버튼을 눌렀을 때 정렬 선택 다이얼로그를 표시합니다.
         */
        is SearchAction.OnClickSort -> {
            // 정렬 선택 다이얼로그 표시
            collector.emit(SearchAction2.UpdateAction.UpdateShowSortDialog(true))
        }

        /**
         * 정렬 선택 다이얼로그를 닫습니다.
         * (`OnDismissSortDialog` 와 `OnClickCloseSortDialog` 는 같은 결과를 냅니다.)
         */
        is SearchAction.OnDismissSortDialog, is SearchAction.OnClickCloseSortDialog -> {
            // Both dismiss paths produce the same single update.
            collector.emit(SearchAction2.UpdateAction.UpdateShowSortDialog(false))
        }

        /**
         * [OnClickDisease] 로 열린 질병 다이얼로그를 닫습니다.
         */
        is SearchAction.OnClickCloseDiseaseDialog -> {
            // 질병 다이얼로그 닫기
            collector.emit(SearchAction2.UpdateAction.UpdateShowDiseaseDialog(false))
        }

        /**
         * 입력한 검색어를 지울 때 초기 상태로 되돌립니다.
         */
        is SearchAction.OnClickDeleteInoutKeyword -> {
            initializeState(collector)
        }

        /**
         * 뒤로 가기 버튼을 눌렀을 때 이전 화면으로 이동합니다.
         */
        is SearchAction.OnClickBack -> {
            // 뒤로 가기 SideEffect 방출
            collector.emit(SearchAction2.SideEffect.NaviToBack)
        }

        /**
         * 뒤로 가기 키를 눌렀을 때 호출됩니다.
         *
         * - 최근 검색어 화면이거나 로딩 중이면 이전 화면으로 이동합니다.
         * - 그 외에는 초기 상태로 되돌립니다.
         */
        is SearchAction.OnPressBack -> {
            // While a load is in progress, back leaves the screen instead of resetting. Resetting
            // happens only outside `RECENT_KEYWORD` when nothing is loading.
            if (state.searchUIState == SearchUiState.RECENT_KEYWORD || state.isLoading) {
                // 최근 검색어 화면 또는 로딩 중이면 뒤로 이동
                collector.emit(SearchAction2.SideEffect.NaviToBack)
            } else {
                // 그 외의 경우(예: 검색 결과 목록)는 초기 상태로 리셋
                initializeState(collector)
            }
        }

        /**
         * 주소를 눌렀을 때 로그인 상태면 주소 화면으로 이동하고, 아니면 로그인 다이얼로그를 표시합니다.
         */
        is SearchAction.OnClickAddress -> {
            // 주소 화면 이동
            if (userManagerInterceptor.isLoggedIn())
                // Login is checked on every tap, so the outcome follows the current session.
                collector.emit(SearchAction2.SideEffect.NaviToAddress)
            else
                collector.emit(SearchAction2.SideEffect.ShowLoginDialog)
        }
    }
}
