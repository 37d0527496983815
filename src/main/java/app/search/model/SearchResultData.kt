/*
 * Groups four result states, each a UiState with an unspecified payload, with an address that may
 * be null.
 */
package app.search.model

import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.base.UiState

data class SearchResultData(val searchListResponse : UiState<*>, val relateKeywordResponse : UiState<*>, val diseaseResponse : UiState<*>,
                            val recentList : UiState<*>, val addressResponse: AddressResult?)
