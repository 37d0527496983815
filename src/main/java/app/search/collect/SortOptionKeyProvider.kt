package app.search.collect

import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType

/**
 * Content type of the option at the given index; always null.
 */
class SortOptionKeyProvider(private val options: List<SearchSortType>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Out-of-range index throws here even though the result is always null.
        options[index]
        return null
    }
}
