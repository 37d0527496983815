/*
 * Turns each action and the current state into a flow of new states or effects for the user-select
 * screen. Opening builds the option list from the session user, clicking an item moves the check
 * mark, going back reports the checked option, and refresh closes the screen.
 */
package app.user.select

import app.action.Action2 as Action
import app.config.UserSession
import app.document.list.FilterOption
import app.user.select.UserSelectContract.State
import app.user.select.UserSelectContract.UserSelectEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserSelectProcessor(
    private val userManagerInterceptor: UserSession
) {
    fun process(
        action: Action,
        state: State
    ): Flow<UserSelectContract> = flow {
        when (action) {
            is Action.OnViewCreated -> {
                // When no user info is available, the flow completes without emitting, so the
                // state stays as it was.
                val userInfo = userManagerInterceptor.getUserInfo()
                if (userInfo != null) {
                    // The order is fixed: the all option first, then the main user, then each
                    // family member. An option is checked when selectedUserId equals its id, or
                    // for the all option when it is "ALL".
                    val userList = mutableListOf<FilterOption>()

                    // "전체" 옵션 추가
                    userList.add(
                        FilterOption.getAll().copy(
                            isChecked = action.selectedUserId == "ALL"
                        )
                    )

                    // 주 사용자 추가
                    userList.add(
                        FilterOption.User(
                            id = userInfo.id,
                            name = userInfo.name ?: "",
                            isChecked = action.selectedUserId == userInfo.id
                        )
                    )

                    // 가족 구성원 추가
                    userInfo.familyMembers?.forEach { member ->
                        userList.add(
                            FilterOption.Family(
                                id = member.id,
                                name = member.name,
                                familyType = member.familyType ?: "",
                                isChecked = action.selectedUserId == member.id
                            )
                        )
                    }

                    emit(state.copy(userList = userList))
                }
            }

            is Action.OnItemClick -> {
                // Single-select: an option stays checked only if its id equals the clicked id, so
                // every other option is unchecked. An unknown id leaves nothing checked, and
                // options sharing the clicked id are all checked.
                val updatedList = state.userList.map { option ->
                    when (option) {
                        is FilterOption.All -> option.copy(
                            isChecked = action.id == option.id
                        )
                        is FilterOption.User -> option.copy(
                            isChecked = action.id == option.id
                        )
                        is FilterOption.Family -> option.copy(
                            isChecked = action.id == option.id
                        )
                    }
                }
                emit(state.copy(userList = updatedList))
            }

            Action.OnBack -> {
                // find returns the first checked option, or null when none is checked, and that
                // null is passed on in the confirm effect.
                val selectedUser = state.userList.find { it.isChecked }
                emit(UserSelectEffect.NaviToConfirm(selectedUser))
            }

            Action.OnRefresh -> {
                emit(UserSelectEffect.Close)
            }
        }
    }
}
