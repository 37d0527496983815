/*
 * Computes the next ReceptionUserState from the current one and a ReceiptEvent, for four event
 * types, by rebuilding the list with withUserList. Each branch maps over state.userList and
 * changes only ListItem.Item entries, leaving any other list item in place. isSsnInputRequired
 * turns the reception type into a selection mode, and applySelection applies it with a cap of five
 * selected users.
 */
package app.receipt.state

import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser

class ReceiptReducer {

    fun reduce(
        state: ReceptionUserState,
        event: ReceiptEvent
    ): ReceptionUserState {
        return when (event) {
            is ReceiptEvent.OnSuccessUserData -> state.withUserList(event.data)
            is ReceiptEvent.UpdateUserData -> state.withUserList(state.userList.map { it1 ->
                if (it1 is ListItem.Item<*>) {
                    // Every Item is taken to wrap a WrappingUser, and any other payload makes this
                    // cast throw ClassCastException.
                    val user = it1.data as WrappingUser
                    // A matching user in the event becomes Selected with its SSN copied over, plus
                    // family type for Family, even if it was UnSelected before. Unmatched items
                    // stay as they were.
                    event.userList.find { it2 -> user.id == it2.id }?.let { it2 ->
                        ListItem.Item.Selected(
                            when (val it3 = it1.data) {
                                is WrappingUser.User -> it3.copy(decryptedSSN = it2.decryptedSSN)
                                is WrappingUser.Family -> it3.copy(familyType = it2.familyType, decryptedSSN = it2.decryptedSSN)
                                else -> it3
                            }
                        )
                    } ?: it1
                } else {
                    it1
                }
            })
            is ReceiptEvent.SelectedUser -> state.withUserList(
                applySelection(state, event.selectedUser, isSsnInputRequired(event.receptionType))
            )
            is ReceiptEvent.UpdateFamilyType -> state.withUserList(state.userList.map { it1 ->
                if (it1 is ListItem.Item<*>) {
                    val user = it1.data as WrappingUser
                    // Only Family entries get the new familyType, but any matched item, a User
                    // included, ends up Selected.
                    event.users.find { it2 -> user.id == it2.id }?.let { it2 ->
                        ListItem.Item.Selected(
                            when (val it3 = it1.data) {
                                is WrappingUser.Family -> it3.copy(
                                    familyType = it2.familyType
                                )
                                else -> it3
                            }
                        )
                    } ?: it1
                } else {
                    it1
                }
            })
            else -> state
        }
    }

    /**
     * Returns false for the three reservation types and true for all others. true lets users be
     * toggled one by one, and false makes selection exclusive.
     */
    fun isSsnInputRequired(receptionType: MedicalQuestionnaireType): Boolean = when (receptionType) {
        MedicalQuestionnaireType.NATIONAL_MEDICAL_EXMN_RESERVATION -> {
            false
        }
        MedicalQuestionnaireType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> {
            false
        }
        MedicalQuestionnaireType.RESERVATION -> {
            false
        }
        else -> true
    }

    /**
     * Example: with SSN input required and A Selected, B UnSelected, tapping A unselects it and
     * tapping B adds it while fewer than five are selected. Without SSN input, tapping B selects B
     * and unselects A.
     */
    fun applySelection(
        state: ReceptionUserState,
        selectedUser: WrappingUser,
        ssnInputRequired: Boolean
    ): List<ListItem> {
        return state.userList.map { it->
            if (it is ListItem.Item<*> && (it.data as WrappingUser).id == selectedUser.id) {
                when {
                    ssnInputRequired && it is ListItem.Item.Selected<*> -> {
                        ListItem.Item.UnSelected(it.data)
                    }
                    // Counts selections in the incoming state, so with five already selected the
                    // tapped item is left unchanged.
                    state.getSelectedUsers().size < 5 -> {
                        ListItem.Item.Selected(
                            when (val data = it.data) {
                                is WrappingUser.User -> data.copy(decryptedSSN = selectedUser.decryptedSSN)
                                is WrappingUser.Family -> data.copy(decryptedSSN = selectedUser.decryptedSSN)
                                else -> data
                            }
                        )
                    }
                    else -> it
                }
            } else if (it is ListItem.Item<*> && !ssnInputRequired) {
                // Without SSN input every other user is unselected, so at most one stays selected.
                ListItem.Item.UnSelected(it.data)
            } else {
                it
            }
        }
    }

}
