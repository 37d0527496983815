/*
 * Turns each StateUpdate action into the next ReceptionUserState, reading the current
 * ReceptionState and returning only its user part. Initialize replaces the user state with the one
 * carried by the action. Every other branch copies state.userState and changes just the fields
 * that update concerns.
 */
package app.reception.user

import reception4.ReceptionState

class StateReducer {
    /**
     * The selection branch marks every item whose id equals userId, so an unknown id clears all
     * selections. The SSN branch rewrites every item, giving an empty string to any id missing
     * from ssnMap.
     */
    fun reduce(
        state: ReceptionState,
        reduce: ReceptionAction.StateUpdate,
    ): ReceptionUserState = when (reduce) {
        // 초기화
        is ReceptionAction.StateUpdate.Initialize -> reduce.userState

        // 선택된 사용자 업데이트
        is ReceptionAction.StateUpdate.SelectedUserUpdate -> state.userState.copy(
            userList = state.userState.userList.map { userItem ->
                userItem.copy(isSelected = userItem.id == reduce.userId)
            },
        )

        // Ssn 업데이트
        is ReceptionAction.StateUpdate.SsnUpdate -> state.userState.copy(
            userList = state.userState.userList.map { userItem ->
                userItem.copy(decryptedSSN = reduce.ssnMap[userItem.id].orEmpty())
            },
        )

        is ReceptionAction.StateUpdate.NotAllowedDialogCheckedUpdate -> state.userState.copy(
            isCheckedNotAllowedMultipleReservationDialog = reduce.isChecked,
        )

        is ReceptionAction.StateUpdate.NotAllowedDialogVisibilityUpdate -> {
            when {
                // Example: isShow=true and isValid=false sets both flags to true. A later
                // isShow=false goes to the else branch, so the dialog hides while isShown stays
                // true. With isShow=true and isValid=true, only isShow changes.
                reduce.isShow && !state.userState.isValid -> state.userState.copy(
                    isShowNotAllowedMultipleReservationDialog = true,
                    isShownNotAllowedMultipleReservationDialog = true,
                )
                else -> state.userState.copy(
                    isShowNotAllowedMultipleReservationDialog = reduce.isShow,
                )
            }
        }

        // 접수 대상 다이얼로그 업데이트
        is ReceptionAction.StateUpdate.ReceptionTargetDialogVisibilityUpdate -> {
            // Only the target dialog's visibility changes; the user list and the other dialog
            // flags are kept as they are.
            state.userState.copy(isShowReceptionTargetDialog = reduce.isShow)
        }
    }
}
