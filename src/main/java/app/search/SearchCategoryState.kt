/*
 * Holds the category list for the screen. visibleItems trims that list unless isMore is set.
 */
package app.search

data class SearchCategoryState(
    val list: List<CategoryItem>,
    val isMore: Boolean
) {
    companion object {
        private val EMPTY = SearchCategoryState(
            list = emptyList(),
            isMore = false
        )
        val empty: SearchCategoryState
            get() = EMPTY
    }
    // Until "more" is requested, only the first 9 items are shown
    val visibleItems: List<CategoryItem>
        get() = if (isMore || list.isEmpty()) {
            list
        } else {
            // With 5 items all 5 are shown; with 12 items, only the first 9 are shown.
            list.subList(0, minOf(9, list.size))
        }
}
