/*
 * Actions from the filter screen, each handled by ActionProcessor.handle into one filter event.
 */
package app.viewmodel

sealed interface ScreenAction {

    data class OnClickUserFilter(val userName: String) : ScreenAction

    data class OnEntryScreen(val selectedUserName: String) : ScreenAction

    data class OnClickSubmitButton(val userId: String?, val userName: String) : ScreenAction

}
