/*
 * Defines the messages for the growth screen under one sealed base. ViewUpdate carries state to
 * render, and ViewEffect carries one-off actions such as navigation, dialogs, loading and
 * snackbars, so a `when` over either branch can be exhaustive.
 */
package app.growth2

sealed class GrowthMessage {
    sealed class ViewUpdate : GrowthMessage() {
        data class UpdateResults(
            val results: List<GrowthState>,
        ) : ViewUpdate()

        /**
         * KidsGrowthMapper.buildLayoutAndResults builds this; when the member list or the selected
         * kid is missing, every flag is false and results is empty.
         */
        data class UpdateLayoutAndResults(
            val isEmptyLayoutVisible: Boolean,
            val isOverAgeLayoutVisible: Boolean,
            val isResultsVisible: Boolean,
            val isRegisterFloatingButtonVisible: Boolean,
            val results: List<GrowthState>,
        ) : ViewUpdate()

        data class UpdateSelectedKid(
            val selectedKidId: String,
        ) : ViewUpdate()
    }

    sealed class ViewEffect : GrowthMessage() {
        /**
         * Effects without a payload are singleton objects, so every instance is the same one.
         */
        object NaviBack : ViewEffect()

        object ShowRegisterDialog : ViewEffect()

        object ShowLoading : ViewEffect()

        data class ShowSnackBar(
            val message: String,
        ) : ViewEffect()

        object NaviHome : ViewEffect()

        object NaviToGrowthHistory : ViewEffect()

        data class NaviToRegisterGrowthInfo(
            val userId: String,
            val familyMemberId: String,
        ) : ViewEffect()

        data class ShowWantDeleteDialog(
            val historyId: String,
        ) : ViewEffect()
    }
}
