/*
 * The events the hospital screen sends to HospitalViewModel.dispatch, which passes each one to
 * FavoriteHospitalsViewModel.handleAction.
 */
package hospital.favorite

sealed interface Action2 {
    data object OnEntryScreen : Action2
    data object OnClickFindHospital : Action2

    data object OnClickBackButton : Action2
    data class OnActivityResult(val id: String, val isBookmark: Boolean, val items: List<HospitalContract.State.Item>) : Action2
    data class OnClickHospitalItem(val id: String, val title: String) : Action2
    data object Refresh : Action2
}
