/*
 * Keeps the search list screen's state and passes its actions through the shared SearchViewModel
 * handler. sendAction gives the handler each SearchAction together with the current state, then
 * collects the flow the handler returns in viewModelScope. Each item of that flow takes one of two
 * paths: UpdateAction items go to reduce, which writes a copied SearchListState, and SideEffect
 * items are sent out again on the single effects stream. Both streams are exposed read-only, so
 * only this class writes them. Every sendAction call starts its own collection, so flows from
 * earlier calls can still be running and their updates can interleave.
 */
package com.valdevio.dallalia.feature.search.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.EventFlow
import eventflow.MutableEventFlow
import eventflow.asEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * 객체: SearchListViewModel
 *
 * 설명:  SearchFlow 에서 리스트뷰를 컨트롤하는 ViewModel.
 *      SearchViewModel에서 액션을 전달받아서 리스트뷰 전용 State, effect Flow를 생성
 * */
class SearchListViewModel(private val mutationHandler: SearchViewModel): ViewModel() {

    /**
     * Starts from SearchListState.getDefault(). Every change goes through update in reduce, which
     * reruns the copy against the latest value if another write lands first. This means
     * overlapping handler flows do not lose each other's fields.
     */
    private val mutableState = MutableStateFlow(SearchListState.getDefault())

    /**
     * Read-only view for the UI. Like any StateFlow, it replays the latest value to new collectors
     * and skips a new value that equals the current one, so a copy with no change in any field is
     * not delivered again.
     */
    val state: StateFlow<SearchListState> = mutableState.asStateFlow()

    /**
     *  SideEffect 액션 Flow 통로.
     *  액션을 수신하고 전달하는 통로를 하나 한정하여 수신하는 쪽의 관리를 용이하게 함
     * */
    private val effectFlow = MutableEventFlow<SearchAction2>()

    /**
     * Carries only the SideEffect items forwarded by sendAction. UpdateAction items never reach
     * it, because they are consumed by reduce.
     */
    val effects: EventFlow<SearchAction2> = effectFlow.asEventFlow()

    /**
     * The state passed to the handler is a snapshot read at call time, so updates that this same
     * flow applies later are not reflected in that argument. The Job from launchIn is not kept, so
     * collection lasts until the handler's flow completes or viewModelScope is cancelled. Items
     * are handled in order. While an emit on effectFlow is suspended, later items of the same flow
     * wait.
     */
    fun sendAction(action: SearchAction) {
        // mutationHandler 에서 받아온 Flow 는
        // 해당 Flow 안에 폼입되어있는 UpdateAction 종류에 따라 SearchListState 업데이트
        // SideEffect 는 effectFlow 로 전달
        mutationHandler.handleAction(action, state.value)
            .onEach { action ->
                when (action) {
                    // 해당 ViewModel에서 상태 업데이트
                    is SearchAction2.UpdateAction -> reduce(action)
                    // 사이드 이펙트 전달
                    is SearchAction2.SideEffect -> effectFlow.emit(action)
                }
            }
            .launchIn(viewModelScope)
    }


    /**
     * SearchListState 수정하는 곳
     *   - 핸들러에 의해 수신된 액션으로 현재 상태를 복사하여 갱신
     * */
    fun reduce(action: SearchAction2.UpdateAction) {
        // Each branch overwrites only the fields it lists, and every other field keeps its
        // previous value. List payloads pass through filterNotNull, so a list such as [a, null, b]
        // is stored as [a, b]. Some branches store a value under a different field name:
        // searchListSkip becomes skip, visible becomes showSortDialog, isShow becomes
        // isShowKeyboard, and categoryName becomes category. For UpdateQueryMap, a null map stays
        // null. Otherwise every key and value is turned into its string form, so a map of 1 to
        // true is stored as "1" to "true". Because reduce is public, callers can also apply
        // updates directly without going through the handler.
        when (action) {
            is SearchAction2.UpdateAction.UpdateInputKeyword -> mutableState.update { oldState ->
                oldState.copy(
                    keywordType = action.keywordType,
                    inputKeyWord = action.inputKeyWord,
                    isEmptyKeyword = action.isEmptyKeyword,
                )
            }

            is SearchAction2.UpdateAction.UpdateRecentList -> mutableState.update { oldState ->
                oldState.copy(
                    recentKeywordList = action.recentKeywordList.filterNotNull(),
                    recentListViewState = action.recentListViewState,
                )
            }

            is SearchAction2.UpdateAction.UpdateRecommendList -> mutableState.update { oldState ->
                oldState.copy(
                    recommendKeywordList = action.recommendKeywordList.filterNotNull(),
                    recommendListViewState = action.recommendListViewState,
                )
            }

            is SearchAction2.UpdateAction.UpdateSearchUIState -> mutableState.update { oldState ->
                oldState.copy(
                    searchUIState = action.searchUIState,
                )
            }

            is SearchAction2.UpdateAction.UpdateAutoCompleteList -> mutableState.update { oldState ->
                oldState.copy(
                    autoCompleteList = action.autoCompleteList.filterNotNull(),
                    autoCompleteListViewState = action.autoCompleteListViewState,
                )
            }

            is SearchAction2.UpdateAction.UpdateSearchHospitalList -> mutableState.update { oldState ->
                oldState.copy(
                    searchHospitalList = action.searchHospitalList.filterNotNull(),
                    searchListTotalCount = action.searchListTotalCount,
                    searchHospitalListViewState = action.searchHospitalListViewState,
                    searchType = action.searchType,
                    skip = action.searchListSkip,
                    isAllLoaded = action.isAllLoaded,
                )
            }

            is SearchAction2.UpdateAction.UpdateRefScreenName -> mutableState.update { oldState ->
                oldState.copy(
                    refScreenName = action.refScreenName,
                )
            }

            is SearchAction2.UpdateAction.UpdateDiseaseDetail -> mutableState.update { oldState ->
                oldState.copy(
                    disease = action.disease,
                    diseaseViewState = action.diseaseViewState,
                )
            }

            is SearchAction2.UpdateAction.UpdateRelateKeywordList -> mutableState.update { oldState ->
                oldState.copy(
                    relateKeywordList = action.relateKeywordList.filterNotNull(),
                    relateKeywordListViewState = action.relateKeywordListViewState,
                )
            }

            is SearchAction2.UpdateAction.UpdateProgressDialog -> mutableState.update { oldState ->
                oldState.copy(
                    isLoading = action.isLoading,
                )
            }

            is SearchAction2.UpdateAction.UpdateAddress -> mutableState.update { oldState ->
                oldState.copy(
                    searchAddress = action.searchAddress,
                )
            }

            is SearchAction2.UpdateAction.UpdateShowSortDialog -> mutableState.update { oldState ->
                oldState.copy(
                    showSortDialog = action.visible,
                )
            }

            is SearchAction2.UpdateAction.UpdateSort -> mutableState.update { oldState ->
                oldState.copy(
                    sortType = action.sortType,
                )
            }

            is SearchAction2.UpdateAction.UpdateQueryMap -> mutableState.update { oldState ->
                oldState.copy(
                    isFiltered = action.isFiltered,
                    queryMap = action.queryMap?.entries?.associate { it.key.toString() to it.value.toString() },
                )
            }

            is SearchAction2.UpdateAction.UpdateShowDiseaseDialog -> mutableState.update { oldState ->
                oldState.copy(
                    isShowDiseaseDialog = action.isShowDiseaseDialog
                )
            }

            is SearchAction2.UpdateAction.UpdateOpenNow -> mutableState.update { oldState ->
                oldState.copy(
                    isOpenNow = action.isOpenNow
                )
            }

            is SearchAction2.UpdateAction.UpdateKeyboard -> mutableState.update { oldState ->
                oldState.copy(
                    isShowKeyboard = action.isShow
                )
            }

            is SearchAction2.UpdateAction.UpdateNightBanner -> mutableState.update { oldState ->
                oldState.copy(
                    nightBannerViewState = action.nightBannerViewState
                )
            }

            is SearchAction2.UpdateAction.UpdatePullToRefresh -> mutableState.update { oldState ->
                oldState.copy(
                    isPullRefreshing = action.isPullRefreshing
                )
            }

            is SearchAction2.UpdateAction.UpdateShowAllDeleteDialog -> mutableState.update { oldState ->
                oldState.copy(
                    isShowAllDeleteDialog = action.isShowAllDeleteDialog
                )
            }

            is SearchAction2.UpdateAction.UpdateCategory -> mutableState.update { oldState ->
                oldState.copy(
                    category = action.categoryName
                )
            }
        }
    }
}
