/*
 * Models the family relation screen's state and the effects it emits. Navigation effects leave the
 * screen, return the family list or show a snackbar. Update effects toggle loading, the relation
 * alert dialog or the family list. State holds these values along with checks on the members'
 * relation types.
 */
package app.document.familyrelation

import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload

sealed interface FamilyRelationEffect {
    sealed interface NavigationEffect: FamilyRelationEffect {
        data object NavigateToBack: NavigationEffect
        data class SendResult(val family: MutableList<DocumentFamilyRelationPayload.Family>): NavigationEffect
        data class ShowSnackBar(val message: String): NavigationEffect
    }

    sealed interface UpdateEffect: FamilyRelationEffect {
        data class UpdateLoadingVisible(val visible: Boolean): UpdateEffect
        data class UpdateFamilyRelationDialog(val visible: Boolean, val message: String): UpdateEffect
        data class UpdateFamily(val family: MutableList<DocumentFamilyRelationPayload.Family>): UpdateEffect
    }

    data class State(
        val showLoading: Boolean = false,
        val family: List<DocumentFamilyRelationPayload.Family> = emptyList(),
        val relationAlertDialog: Dialog = Dialog()
    ) {

        fun hasThirdPartyFamily(): Boolean {
            // The type must equal THIRD_PARTY exactly, with matching case.
            return this.family.any { it.familyType == "THIRD_PARTY" }
        }

        // True only when every family member has a relation type other than "NONE".
        fun isFamilyRelationUnselected(): Boolean {
            // On an empty list, all returns true; a null or empty type counts as unselected and
            // makes the result false.
            return family.all { !it.familyType.isNullOrEmpty() && it.familyType != "NONE" }
        }

        data class Dialog(
            val visible: Boolean = false,
            val message: String = ""
        )

        companion object
    }
}
