package app.search.model

/**
 * Which panel of the search screen shows: recent and recommended keywords, autocomplete, or results.
 */
enum class SearchUiState {
    RECENT_KEYWORD,
    AUTO_COMPLETE,
    RESULT_LIST,
}
