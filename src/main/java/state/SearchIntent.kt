/*
 * Messages reduced into SelectionState: SortTypes replaces the options, and Query stores its
 * keyword.
 */
package state

import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType

sealed class SearchIntent {
    data class SortTypes(val sortTypes: List<SearchSortType>) : SearchIntent()
    data class Query(val keyword: String) : SearchIntent()
}
