package app.search

/**
 * What the category dialog sends to SearchCategoryViewModel: load the categories with the current one
 * selected, go back, pick one, or show them all.
 */
sealed class SearchCategoryAction {
    data class LoadFilters(val category: String) : SearchCategoryAction()
    data object NaviBack : SearchCategoryAction()
    data class SelectCategoryAction(val name: String) : SearchCategoryAction()
    data object LoadMore : SearchCategoryAction()
}
