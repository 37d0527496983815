/*
 * Groups the three UiState results of one entered search: recent, recommended and address.
 */
package app.search.model

import com.valdevio.dallalia.shared.model.base.UiState

data class SearchEnteredResult(
    val recentResponse: UiState<*>,
    val recommendResponse: UiState<*>,
    val addressResponse: UiState<*>
)
