package app.chart

/**
 * What a child-care list screen draws: nothing until its data has loaded, then the data.
 */
enum class ViewState {
    INITIALIZE,
    SHOW_DATA,
}
