/*
 * Builds the final search result once the address lookup has succeeded, packing the earlier
 * hospital, autocomplete and keyword states, the last selected autocomplete state and the address
 * into a single Success.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.base.UiState
import app.search.model.SearchEnteredResult
import app.search.model.SearchResultData

class AddressResultCombiner(
    private val entered: SearchEnteredResult<*, *, *>
) {
    suspend fun combineWithAddress(
        previousSnapshot: Triple<UiState<*>, UiState<*>, UiState<*>>,
        lastSelectedAutoComplete: UiState<*>
    ): UiState<SearchResultData> {
        // The double cast throws ClassCastException unless addressResponse is a UiState.Success
        // whose data is an AddressResult, so callers must check that first.
        val addressResult =
            (entered.addressResponse as UiState.Success<*>).data as AddressResult

        return UiState.Success(
            SearchResultData(
                hospitalResponse = previousSnapshot.first,
                autoCompleteResponse = previousSnapshot.second,
                keywordResponse = previousSnapshot.third,
                searchKeywordResponse = lastSelectedAutoComplete,
                addressResult = addressResult
            )
        )
    }
}
