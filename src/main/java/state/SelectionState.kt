/*
 * Screen state of sort options and the last keyword, empty and null by default; toString labels it
 * "State".
 */
package state

import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType

data class SelectionState(val items: List<SearchSortType> = emptyList(),
                          val lastedSelectSort: String? = null) {
    override fun toString(): String = "State(items=$items, lastedSelectSort=$lastedSelectSort)"
}
