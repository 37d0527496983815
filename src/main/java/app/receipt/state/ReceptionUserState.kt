/*
 * Immutable holder of the reception list. Each query below recomputes its result from userList on
 * every call, finding the selected users first.
 */
package app.receipt.state

import com.valdevio.dallalia.domain.handler.reception.ReceptionEffect as ReceptionStatus
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser

data class ReceptionUserState(
    val userList: List<ListItem> = emptyList()
) {
    fun withUserList(
        userList: List<ListItem>
    ): ReceptionUserState {
        return copy(userList = userList)
    }

    val unassignedFamilyMembers: List<WrappingUser.Family>
        get() = getSelectedUsers().filterIsInstance<WrappingUser.Family>().filter {
            // A "NONE" type counts as unassigned, the same as null.
            it.familyType == null || it.familyType == "NONE"
        }

    fun getUsersExcluding(excludeIds: List<String?>?): List<WrappingUser> {
        val selected = getSelectedUsers()
        val excludedIds = excludeIds ?: emptyList<String?>()
        // A null exclusion list excludes nothing. The result keeps the selected users not excluded
        // by id whose decrypted SSN is still empty.
        return selected
            .filterNot { user -> excludedIds.find { excludedId -> user.id == excludedId } != null }
            .filter { it.decryptedSSN.isEmpty() }
    }

    fun getSelectedUsers(): List<WrappingUser> {
        return userList
            .filterIsInstance<ListItem.Item.Selected<*>>()
            .map { it.data as WrappingUser }
    }

    fun getReceptionStatus(): ReceptionStatus {
        return if (getSelectedUsers().isNotEmpty()) {
            ReceptionStatus.Cleared
        } else {
            ReceptionStatus.Idle
        }
    }
}
