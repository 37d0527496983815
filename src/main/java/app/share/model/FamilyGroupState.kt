/*
 * Holds the immutable state of a family group screen: the parent and familyGroup member lists,
 * progress and sheet flags, and two dialog sub-states replaced through copy. Each dialog helper
 * returns a copy that sets visibility together with its payload, so a dismissed dialog keeps no
 * stale id or message. Both lists hold the sealed FamilyMember type, which is implemented by
 * Parent here and by Dependents.
 */
package app.share.model

import com.valdevio.dallalia.domain.entity.family.Member
import resource.R

data class FamilyGroupState(
    val parent: List<FamilyMember> = emptyList(),
    val familyGroup: List<FamilyMember> = emptyList(),
    val showProgress: Boolean = false,
    val showFamilyGroupDeleteDialog: DeleteFamilyGroupDialog = DeleteFamilyGroupDialog(),
    val showParentDisconnectBottomSheet: Boolean = false,
    val showConnectFinish: Boolean = false,
    val disconnectErrorDialog: DisconnectDialog = DisconnectDialog(),
    val showCoachMark: Boolean = false
) {

    /**
     * Prints the prefix State rather than the class name.
     */
    override fun toString(): String {
        return "State(parent=$parent, familyGroup=$familyGroup, showProgress=$showProgress, " +
            "showFamilyGroupDeleteDialog=$showFamilyGroupDeleteDialog, " +
            "showParentDisconnectBottomSheet=$showParentDisconnectBottomSheet, " +
            "showConnectFinish=$showConnectFinish, disconnectErrorDialog=$disconnectErrorDialog, " +
            "showCoachMark=$showCoachMark)"
    }

    data class DeleteFamilyGroupDialog(
        val isVisible: Boolean = false,
        val selectedId: String = ""
    ) {
        fun dismiss() = copy(isVisible = false, selectedId = "")

        fun showWithSelection(id: String) = copy(isVisible = true, selectedId = id)
    }

    data class DisconnectDialog(
        val isVisible: Boolean = false,
        val message: String = ""
    ) {
        fun dismiss() = copy(isVisible = false, message = "")

        fun show(message: String) = copy(isVisible = true, message = message)
    }

    sealed interface FamilyMember {
        val member: Member
        val gender: String

        data class Parent(
            override val member: Member,
            override val gender: String,
            val isMainParent: Boolean,
            val hasPartner: Boolean
        ) : FamilyMember {
            /**
             * Only a parent that is neither the main parent nor has a partner gets
             * profile_parent_single; every other combination gets profile_default.
             */
            val labelRes: Int
                get() = when {
                    isMainParent.not() && hasPartner.not() -> R.drawable.profile_parent_single
                    else -> R.drawable.profile_default
                }

            val isMainWithPartner: Boolean
                get() = isMainParent && hasPartner

            /**
             * True only for a non-user member who has a partner and is not the main parent.
             */
            val isPartnerOnly: Boolean
                get() = member.isUser.not() && hasPartner && isMainParent.not()
        }
    }
}
