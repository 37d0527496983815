package app.search.model

/**
 * What one list of the search screen shows: nothing loaded yet, its items, or its empty state.
 */
enum class ListViewState {
    INITIALIZE,
    SHOW_DATA,
    EMPTY,
}
