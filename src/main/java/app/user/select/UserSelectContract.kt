/*
 * Defines the user-select screen's state, a list of filter options, and its one-off effects as
 * subtypes of one sealed class, so a processor can emit either through one flow.
 */
package app.user.select

import app.document.list.FilterOption

sealed class UserSelectContract {
    data class State(
        val userList: List<FilterOption>,
    ) : UserSelectContract() {

        companion object {
            val EMPTY = State(
                userList = emptyList()
            )
        }
    }

    sealed class UserSelectEffect : UserSelectContract() {
        data class NaviToConfirm(val selectedUser: FilterOption?) : UserSelectEffect()
        object Close : UserSelectEffect()
    }
}
