/*
 * Row click callback that looks up options[index] when invoked, not when built, and passes it to
 * onSelect.
 */
package app.search.collect

import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType

class SortOptionSelect(
    private val onSelect: (SearchSortType) -> Unit,
    private val options: List<SearchSortType>,
    private val index: Int
) : () -> Unit {
    override fun invoke() = onSelect(options[index])
}
