/*
 * Turns the recent, recommend and address states of a search entry into UI actions, then into a
 * flow of search results. The recent and recommended keyword states are each reported to the
 * collector first, as a list update with an empty or data view state, or as a snackbar on error.
 * The address state decides the rest: on success the view model's search state is copied with the
 * keyword and coordinates and the result flow is built from the view model's use cases, while any
 * other address state returns early.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import com.valdevio.dallalia.shared.model.search.list.RecommendKeywordEntity
import app.shared.datetime.ScheduleHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import app.search.model.ListViewState
import app.search.model.SearchEnteredResult
import app.search.model.SearchResultData
import zr.C
import zr.U

class LoadSearchListLambda(
    private val viewModel: SearchViewModel,
    private val collector: FlowCollector<SearchAction2>,
    private val keyword: String,
    private val sortType: SearchSortType,
    private val listState: SearchListState,
) {
    suspend operator fun invoke(entered: SearchEnteredResult): Flow<UiState<SearchResultData>> {
        // Any state other than success or error emits nothing for the recent section.
        when (val recent = entered.recentResponse) {
            is UiState.Success<List<String>> -> {
                // An empty recent list still emits an update, with state EMPTY rather than being
                // skipped.
                val recentState = if (recent.data.isEmpty()) ListViewState.EMPTY else ListViewState.SHOW_DATA
                collector.emit(SearchAction2.UpdateAction.UpdateRecentList(recent.data, recentState))
            }
            is UiState.Error -> collector.emit(SearchAction2.SideEffect.ShowSnackBar(viewModel.networkErrorParser.parse(recent.error)))
            else -> Unit
        }

        when (val recommend = entered.recommendResponse) {
            is UiState.Success<ResultEntity<List<RecommendKeywordEntity.Response>>> -> {
                val items = recommend.data.items
                // Only active keywords whose display period covers now are shown
                val list = items
                    .filter { it.active }
                    .filter { ScheduleHelper.isValidTimeRange(it.startDate, it.endDate) }
                // The state is judged on the filtered list, so a response whose items are all
                // inactive or out of their time range yields EMPTY.
                val recommendState = if (list.isEmpty()) ListViewState.EMPTY else ListViewState.SHOW_DATA
                collector.emit(SearchAction2.UpdateAction.UpdateRecommendList(list, recommendState))
            }
            is UiState.Error -> collector.emit(SearchAction2.SideEffect.ShowSnackBar(viewModel.networkErrorParser.parse(recommend.error)))
            else -> Unit
        }

        val address = entered.addressResponse
        // Any address state other than success or error returns an empty flow, so no use case is
        // called.
        val searchState = when (address) {
            is UiState.Success<AddressResult> -> {
                val addressResult = address.data
                // The address result is passed to the view model before the query is built from
                // it.
                viewModel.emitAddressResult(collector, addressResult)

                // Each call asks for the first page, page 0 with size 10, with an empty group id
                // and the address coordinates.
                viewModel.searchState.copy(
                    keyword = keyword,
                    groupId = "",
                    lat = addressResult.lat,
                    lng = addressResult.lng,
                    sortType = sortType,
                    page = 0,
                    size = 10,
                )
            }
            is UiState.Error -> {
                collector.emit(SearchAction2.SideEffect.ShowSnackBar(viewModel.networkErrorParser.parse(address.error)))
                // On an address error the snackbar is emitted, and the returned flow holds only
                // that error, so none of the use cases below runs.
                return flowOf(UiState.Error(address.error))
            }
            else -> return flowOf()
        }

        // The inner lambdas pair the search list with related keywords and then add disease detail
        // as a Triple; the outer lambda joins that with the saved recent list into one Success. A
        // failure from saving the recent keyword is emitted as an Error state instead. The address
        // is always a Success at this point, because every other case has already returned.
        return U(
            U(
                U(
                    viewModel.searchListUseCase(searchState.getQueryMap()),
                    viewModel.relateKeywordListUseCase(keyword),
                ) { searchList, relateKeyword -> searchList to relateKeyword },
                viewModel.diseaseDetailUseCase(keyword),
            ) { (searchList, relateKeyword), disease -> Triple(searchList, relateKeyword, disease) },
            C(
                viewModel.saveRecentKeywordUseCase(
                    keyword = keyword,
                    groupId = "",
                    sortTypeGroup = listState.default,
                ),
            ) { error -> emit(UiState.Error(error)) },
        ) { (searchList, relateKeyword, disease), recentList ->
            UiState.Success(
                SearchResultData(
                    addressResponse = (entered.addressResponse as? UiState.Success<AddressResult>)?.data,
                    searchListResponse = searchList,
                    diseaseResponse = disease,
                    relateKeywordResponse = relateKeyword,
                    recentList = recentList,
                ),
            )
        }
    }
}
