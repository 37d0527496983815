/*
 * Lists the user actions on the family relation screen. The submit event carries its own
 * all-selected flag, and a family-type click names the member by id and gives the chosen type
 * string.
 */
package app.document.familyrelation

sealed interface FamilyRelationEvent {
    data object OnEntryScreen: FamilyRelationEvent
    data object OnClickBackButton: FamilyRelationEvent
    data object OnClickCancelButton: FamilyRelationEvent
    data object OnDismissRelationAlertDialog: FamilyRelationEvent
    data class OnClickSubmitButton(
        val isAllSelectedFamilyRelation: Boolean
    ): FamilyRelationEvent
    data class OnClickFamilyType(
        val id: String,
        val type: String
    ): FamilyRelationEvent
}
