/*
 * Actions a caller passes to the view model's dispatch; each one carries a single string.
 */
package app.search.action

sealed class SearchAction {
    data class Initialize(val keyword: String) : SearchAction()
    data class Query(val keyword: String) : SearchAction()
    data class Select(val item: String) : SearchAction()
}
