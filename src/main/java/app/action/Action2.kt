/*
 * Defines the closed set of user actions a screen can dispatch.
 */
package app.action

sealed class Action2 {
    data class OnViewCreated(val selectedUserId: String) : Action2()
    object OnRefresh : Action2()
    object OnBack : Action2()
    data class OnItemClick(val id: String) : Action2()
}
