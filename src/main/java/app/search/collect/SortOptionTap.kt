/*
 * Radio tap callback that, when invoked, passes options[index] to onSelect, just like
 * SortOptionSelect.
 */
package app.search.collect

import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType

class SortOptionTap(
    private val onSelect: (SearchSortType) -> Unit,
    private val options: List<SearchSortType>,
    private val index: Int
) : () -> Unit {
    override fun invoke() = onSelect(options[index])
}
