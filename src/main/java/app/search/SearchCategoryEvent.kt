/*
 * StateUpdate events are reduced into screen state by the view model. SideEffect events are
 * one-off signals passed straight to the UI.
 */
package app.search

sealed class SearchCategoryEvent {
    sealed class StateUpdate : SearchCategoryEvent() {
        data class UpdateCategoryList(val list: List<CategoryItem>) : StateUpdate()
        data object UpdateMore : StateUpdate()
    }
    sealed class SideEffect : SearchCategoryEvent() {
        data class SelectCategory(val name: String ): SideEffect()
        data class ShowSnackBar(val message: String): SideEffect()
        data object NaviToBack: SideEffect()
        data object ShowProgressDialog: SideEffect()
        data object DismissProgressDialog: SideEffect()
    }

}
