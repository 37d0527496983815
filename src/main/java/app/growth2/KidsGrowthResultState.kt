/*
 * Holds the selected kid id beside UpdateLayoutAndResults' four visibility flags and result list.
 */
package app.growth2

data class KidsGrowthResultState(
    val selectedKidId: String,
    val isEmptyLayoutVisible: Boolean,
    val isOverAgeLayoutVisible: Boolean,
    val isResultsVisible: Boolean,
    val isRegisterFloatingButtonVisible: Boolean,
    val results: List<GrowthState>,
) {
    companion object {
        /**
         * EMPTY has no selected kid and hides every layout.
         */
        val EMPTY = KidsGrowthResultState("", false, false, false, false, emptyList())
    }
}
