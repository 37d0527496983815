/*
 * Holds the reception user list and the dialog flags. The selection-based values are getters
 * recomputed from userList on every access, so they always match the current list. EMPTY gives a
 * starting state with no users and every flag false.
 */
package app.reception.user

import reception4.ValidationResult

data class ReceptionUserState(
    val userList: List<Item>,
    val isCheckedNotAllowedMultipleReservationDialog: Boolean,
    val isShowNotAllowedMultipleReservationDialog: Boolean,
    val isShownNotAllowedMultipleReservationDialog: Boolean,
    val isShowReceptionTargetDialog: Boolean = false
) {
    data class Item(
        val id: String,
        val name: String,
        val birthDate: String,
        val profileImage: String?,
        val placeHolder: Int,
        val decryptedSSN: String,
        val isUser: Boolean,
        val isSelected: Boolean,
        val familyType: String?,
        val gender: String?
    )

    // Selected family members that have no family type yet
    val unassignedItems: List<Item>
        get() = selectedItems.filterNot { it.isUser }.filter { it.familyType == null }
    /**
     * Returns null when no item in userList has isUser set.
     */
    val firstUserItem: Item?
        get() = userList.firstOrNull { it.isUser }
    /**
     * Keeps userList order; unassignedItems and joinSelectedNames both build on this list.
     */
    val selectedItems: List<Item>
        get() = userList.filter { it.isSelected }
    /**
     * For selected names A and B this yields "A, B"; it returns an empty string when nothing is
     * selected.
     */
    fun joinSelectedNames(): String = selectedItems.joinToString(", ") { it.name }

    val isValid: Boolean get() = validate() is ValidationResult.Valid
    /**
     * Only checks that at least one item is selected, so any non-empty selection is Valid.
     */
    fun validate(): ValidationResult {
        if (selectedItems.isEmpty()) return ValidationResult.Invalid("진료대상을 선택해 주세요.")

        return ValidationResult.Valid
    }

    companion object {
        /**
         * isShowReceptionTargetDialog falls back to its default of false.
         */
        val EMPTY = ReceptionUserState(
            userList = emptyList(),
            isCheckedNotAllowedMultipleReservationDialog = false,
            isShowNotAllowedMultipleReservationDialog = false,
            isShownNotAllowedMultipleReservationDialog = false
        )
    }
}
