/*
 * handleAction wraps handleSearchAction in a cold flow and passes its own FlowCollector down, so
 * the suspend methods here emit each UpdateAction or SideEffect in order as they run. A new search
 * goes through searchHospitals, which updates the input and screen state, saves the keyword,
 * settles on coordinates, then calls loadSearchList. loadSearchList and loadDiseaseDetail both end
 * in loadPage. loadPage writes keyword, coordinates, sort and paging into the shared searchState
 * before building the request from it. Use-case results go to collector classes that receive this
 * view model and the FlowCollector.
 */
package com.valdevio.dallalia.feature.search.list

import analytics.AnalyticsManager
import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.search.model.ListViewState
import app.search.model.SearchAddress
import app.search.model.SearchUiState
import com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase
import com.valdevio.dallalia.domain.usecase.search.DeleteAllHospitalSearchRecentKeywordsUseCase
import com.valdevio.dallalia.domain.usecase.search.DeleteHospitalSearchRecentKeywordUseCase
import com.valdevio.dallalia.domain.usecase.search.GetDiseaseDetailUseCase
import com.valdevio.dallalia.domain.usecase.search.GetHospitalSearchRecentKeywordUseCase
import com.valdevio.dallalia.domain.usecase.search.GetSearchAutoCompleteListUseCase
import com.valdevio.dallalia.domain.usecase.search.GetSearchListUseCase
import com.valdevio.dallalia.domain.usecase.search.GetSearchRecommendListUseCase
import com.valdevio.dallalia.domain.usecase.search.GetSearchRelateKeywordListUseCase
import com.valdevio.dallalia.domain.usecase.search.SaveHospitalSearchRecentKeywordUseCase
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.location.LocationEntity
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.shared.model.search.hospital.HospitalSearchRecentEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchHospitalEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchResultEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import location.AddressType
import preference.PreferenceStore
import search.HospitalSearchState

/**
 * The hospital search list's logic (SearchListViewModel's mutationHandler): turns each SearchAction
 * into the UpdateAction / SideEffect flow that handleSearchAction (SearchActionHandler.kt) emits,
 * through the search use cases and the app's shared search query (searchState).
 */
class SearchViewModel(
    val recentKeywordUseCase: GetHospitalSearchRecentKeywordUseCase,
    val searchListUseCase: GetSearchListUseCase,
    val relateKeywordListUseCase: GetSearchRelateKeywordListUseCase,
    val diseaseDetailUseCase: GetDiseaseDetailUseCase,
    val saveRecentKeywordUseCase: SaveHospitalSearchRecentKeywordUseCase,
    val getAddressUseCase: GetAddressUseCase,
    val getDeleteRecentKeywordUseCase: DeleteHospitalSearchRecentKeywordUseCase,
    val getDeleteAllRecentKeywordsUseCase: DeleteAllHospitalSearchRecentKeywordsUseCase,
    private val autoCompleteListUseCase: GetSearchAutoCompleteListUseCase,
    private val recommendListUseCase: GetSearchRecommendListUseCase,
    val networkErrorParser: ErrorMessageProvider,
    val userManagerInterceptor: UserSession,
    val searchState: HospitalSearchState,
    private val preferenceStore: PreferenceStore,
    private val analyticsManager: AnalyticsManager,
) {

    /**
     * The flow is cold: the action is handled only when the result is collected, and again for
     * each collection. Emissions must come from this flow's own coroutine, and the methods below
     * emit directly on the passed collector.
     */
    fun handleAction(action: SearchAction, state: SearchListState): Flow<SearchAction2> = flow {
        handleSearchAction(action, state, this)
    }

    /**
     * Returns the shared searchState object itself, the same one loadPage rewrites and reads
     * before each request.
     */
    fun getSearchQueryMap(): HospitalSearchState = searchState

    fun getSharedPreference(): PreferenceStore = preferenceStore

    suspend fun loadAutocomplete(collector: FlowCollector<SearchAction2>, keyword: String) {
        autoCompleteListUseCase(keyword).typed<ResultEntity<com.valdevio.dallalia.shared.model.search.list.AutoCompleteEntity.Response>>()
            .collect(AutoCompleteCollector(collector, this, keyword))
    }

    /** The entry screen: the recent and recommended keywords, and the address that searches start from. */
    suspend fun observeLocationState(collector: FlowCollector<SearchAction2>) {
        // combine waits until each of the three flows has emitted once. After that it emits with
        // the latest values whenever any of them emits again, so a change in the recent keywords
        // alone rebuilds the whole entry state.
        combine(
            getAddressUseCase(LocationEntity.LocationType.LAST),
            recentKeywordUseCase(),
            recommendListUseCase(),
        ) { address, recent, recommend ->
            CombineStatesWithResultLambda().createCombined(address to recent, recommend)
        }.collect(SearchListStateMapper(collector, this))
    }

    suspend fun handleDeepLink(collector: FlowCollector<SearchAction2>, uri: Uri, state: SearchListState) {
        // The link's parameters go into the shared query first. A missing queryString gives an
        // empty keyword, which searchHospitals leaves out of the recent keywords.
        searchState.addQueryFromUri(uri)
        val keyword = uri.getQueryParameter("queryString") ?: ""
        // refreshLocation true makes the search read the last stored address even when state
        // already has coordinates.
        searchHospitals(
            collector, keyword, DEEP_LINK, state.sortType, DEEP_LINK, state,
            currentLocation = null, region = null, refreshLocation = true
        )
    }

    /**
     * A new search: shows the result list, keeps the keyword among the recent ones, finds the
     * address to search around when needed, then loads the first page.
     */
    suspend fun searchHospitals(
        collector: FlowCollector<SearchAction2>,
        keyword: String,
        keywordType: String,
        sortType: SearchSortType,
        searchType: String,
        state: SearchListState,
        currentLocation: AddressResult?,
        region: String?,
        refreshLocation: Boolean,
    ) {
        // These three updates go out before any network call, so the screen switches to the result
        // list and the keyboard closes at once. The third argument flags an empty keyword.
        collector.emit(SearchAction2.UpdateAction.UpdateInputKeyword(keyword, keywordType, keyword.isEmpty()))
        collector.emit(SearchAction2.UpdateAction.UpdateSearchUIState(SearchUiState.RESULT_LIST))
        collector.emit(SearchAction2.UpdateAction.UpdateKeyboard(false))
        if (keyword.isNotEmpty()) saveRecentKeyword(collector, keyword, keywordType)

        var latitude = state.searchAddress.addressLatitude
        var longitude = state.searchAddress.addressLongitude
        // An explicit location wins and is also shown as the address. Otherwise the last stored
        // address is read when refreshLocation is set or both coordinates are exactly 0.0. State
        // (0.0, 0.0) triggers that read, while (37.5, 0.0) keeps the state's values. If the read
        // is not a Success, the starting coordinates stay.
        if (currentLocation != null) {
            emitAddressResult(collector, currentLocation)
            latitude = currentLocation.lat
            longitude = currentLocation.lng
        } else if (refreshLocation || (latitude == 0.0 && longitude == 0.0)) {
            // first() suspends until the address flow emits, then stops collecting it.
            val address = getAddressUseCase(LocationEntity.LocationType.LAST).first()
            if (address is UiState.Success) {
                emitAddressResult(collector, address.data)
                latitude = address.data.lat
                longitude = address.data.lng
            }
        }
        loadSearchList(collector, keyword, keywordType, sortType, searchType, state, latitude, longitude)
        // This is logged after loadSearchList returns. A non-null region replaces the address
        // title, and the total count is read from the state passed in.
        logSearchEvent(
            "search_result", keyword, keywordType, region ?: state.searchAddress.addressTitle,
            state.category, sortType, searchType, state.searchListTotalCount
        )
    }

    /** The first page of results around (latitude, longitude), with the related keywords and the disease card. */
    suspend fun loadSearchList(
        collector: FlowCollector<SearchAction2>,
        keyword: String,
        keywordType: String,
        sortType: SearchSortType,
        searchType: String,
        state: SearchListState,
        latitude: Double,
        longitude: Double,
    ) {
        // Progress stays on until both the related keyword and disease flows below complete.
        collector.emit(SearchAction2.UpdateAction.UpdateProgressDialog(true))
        // The copy clears the hospital list and carries the chosen coordinates, so the first page
        // starts empty and loadPage reads these coordinates.
        val firstPage = state.copy(
            inputKeyWord = keyword,
            keywordType = keywordType,
            searchType = searchType,
            sortType = sortType,
            searchHospitalList = emptyList(),
            searchAddress = state.searchAddress.copy(addressLatitude = latitude, addressLongitude = longitude),
        )
        loadPage(collector, firstPage, 0)

        // Anything other than a Success whose data is a ResultEntity gives an empty list, shown as
        // EMPTY. collect returns only when this flow completes, so the disease lookup waits for
        // it.
        relateKeywordListUseCase(keyword).collect { relate ->
            val list = ((relate as? UiState.Success)?.data as? ResultEntity<*>)?.items ?: emptyList<Any>()
            collector.emit(
                SearchAction2.UpdateAction.UpdateRelateKeywordList(
                    list, if (list.isEmpty()) ListViewState.EMPTY else ListViewState.SHOW_DATA
                )
            )
        }
        // A failed lookup or a missing disease gives the EMPTY placeholder with the EMPTY view
        // state.
        diseaseDetailUseCase(keyword).collect { disease ->
            val found = (disease as? UiState.Success)?.data?.disease
            collector.emit(
                SearchAction2.UpdateAction.UpdateDiseaseDetail(
                    found ?: DiseaseEntity.Response.Disease.EMPTY,
                    if (found == null) ListViewState.EMPTY else ListViewState.SHOW_DATA
                )
            )
        }
        collector.emit(SearchAction2.UpdateAction.UpdateProgressDialog(false))
        collector.emit(SearchAction2.UpdateAction.UpdatePullToRefresh(false))
    }

    /** The next page of the current results (the list's end was reached). */
    suspend fun loadDiseaseDetail(
        collector: FlowCollector<SearchAction2>,
        keyword: String,
        keywordType: String,
        state: SearchListState,
    ) {
        // Nothing is requested once everything is loaded, or when the screen is not showing the
        // result list.
        if (state.isAllLoaded || state.searchUIState != SearchUiState.RESULT_LIST) return
        // Unlike a new search, the list is not cleared, and state.skip is passed as the page's
        // skip.
        loadPage(collector, state.copy(inputKeyWord = keyword, keywordType = keywordType), state.skip)
    }

    /** Back to the entry screen: no keyword, no results, the recent keywords reloaded. */
    suspend fun initializeState(collector: FlowCollector<SearchAction2>) {
        // These are the same values a search with an empty keyword emits: no text, no type,
        // flagged empty.
        collector.emit(SearchAction2.UpdateAction.UpdateInputKeyword("", "", true))
        collector.emit(
            SearchAction2.UpdateAction.UpdateSearchHospitalList(
                emptyList<Any>(), 0, 0, "", false, ListViewState.INITIALIZE
            )
        )
        collector.emit(SearchAction2.UpdateAction.UpdateSearchUIState(SearchUiState.RECENT_KEYWORD))
        // Reloads the recent keywords through ListStateCollector; collect returns only when that
        // flow completes.
        recentKeywordUseCase().collect(ListStateCollector(collector, this))
    }

    suspend fun emitAddressResult(collector: FlowCollector<SearchAction2>, addressResult: AddressResult) {
        collector.emit(
            SearchAction2.UpdateAction.UpdateAddress(
                SearchAddress(AddressType.DEFAULT, addressResult.title, addressResult.lat, addressResult.lng)
            )
        )
    }

    fun logSearchEvent(
        eventName: String,
        keyword: String,
        keywordType: String,
        addressName: String,
        category: String,
        sortType: SearchSortType,
        searchType: String,
        totalCount: Int,
    ) {
        analyticsManager.logEvent(
            eventName,
            mapOf(
                "keyword" to keyword,
                "keyword_type" to keywordType,
                "address" to addressName,
                "category" to category,
                "sort_type" to sortType.sortType,
                "search_type" to searchType,
                "total_count" to totalCount,
            )
        )
    }

    /** The keyword with each occurrence of the typed query in bold. */
    fun highlightKeyword(query: String, keyword: String): AnnotatedString = buildAnnotatedString {
        // The whole keyword is appended first so the styles below index straight into it.
        append(keyword)
        // An empty query would match at every index without advancing, so the keyword is returned
        // unstyled.
        if (query.isEmpty()) return@buildAnnotatedString
        // Matching ignores case, so query "ab" also bolds "Ab".
        var start = keyword.indexOf(query, ignoreCase = true)
        while (start >= 0) {
            addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + query.length)
            // The search resumes after each match, so matches never overlap. "ab" in "Abab" bolds
            // 0..2 and 2..4, while "aa" in "aaa" bolds only 0..2.
            start = keyword.indexOf(query, start + query.length, ignoreCase = true)
        }
    }

    private suspend fun loadPage(collector: FlowCollector<SearchAction2>, state: SearchListState, skip: Int) {
        // The shared query is rewritten first because the request below is built from it; skip and
        // PAGE_SIZE select the page asked for.
        searchState.addQuery(
            state.inputKeyWord, null, null,
            state.searchAddress.addressLatitude, state.searchAddress.addressLongitude, state.sortType,
            null, null, null, null, null, null, null, null, null,
            skip, PAGE_SIZE,
        )
        // Every query value is turned into a string for the request. Results go to
        // HospitalResultCollector together with this page's state.
        searchListUseCase(searchState.getQueryMap().mapValues { it.value.toString() })
            .typed<SearchResultEntity<SearchHospitalEntity.Response>>()
            .collect(HospitalResultCollector(state, collector, this))
    }

    private suspend fun saveRecentKeyword(collector: FlowCollector<SearchAction2>, keyword: String, keywordType: String) {
        // Reads the current recent list once. A failed read gives an empty list, and elements of
        // other types are filtered out before the save.
        val recent = (recentKeywordUseCase().first() as? UiState.Success)?.data as? List<*> ?: emptyList<Any>()
        saveRecentKeywordUseCase(keyword, keywordType, recent.filterIsInstance<HospitalSearchRecentEntity.Response>())
            .collect { }
        recentKeywordUseCase().collect(ListStateCollector(collector, this))
    }

    /**
     * The cast is unchecked and erased at run time, so this map never throws itself. A payload of
     * another type throws ClassCastException only where its data is used as T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Flow<UiState<Any?>>.typed(): Flow<UiState<T>> = map { it as UiState<T> }

    companion object {
        const val PAGE_SIZE = 20
        /**
         * Used as both the keyword type and the search type of deep-link searches, so it appears
         * in the logged event.
         */
        private const val DEEP_LINK = "딥링크"
    }
}
